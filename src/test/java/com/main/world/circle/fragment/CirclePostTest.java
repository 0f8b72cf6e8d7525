package com.main.world.circle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.main.disk.file.DiskStandIn;
import com.main.world.circle.activity.EditCommunityNameActivity;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.activity.TopicPublishActivity;
import com.main.world.legend.fragment.H5TopicBaseFragment;
import com.main.world.legend.view.LegendJsBridge;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.circle.activity.CircleMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import standin.Account;
import standin.Json;
import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Circles;

/**
 * My circles listed in the circles screen (opened only from a screen nothing reachable shows, so the
 * test starts there), one opened on its topics, a topic written in its editor page (once empty) and
 * listed.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePostTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void myCirclesListedOneOpenedATopicPosted() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Account bob = server.addAccount("bob", "pw"), alice = server.account("alice");
        Map<String, Object> hikers = Circles.circle(server, bob, "Hikers", alice);
        Circles.circlePost(server, hikers, bob, 5, "Ridge walk on Sunday", "Meet at nine");
        Circles.circlePost(server, hikers, alice, 5, "Boots for sale", "Size 40");
        Circles.circle(server, alice, "Bakers");
        Circles.circle(server, bob, "Sailors");
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();
        FeaturesFragment topics = openMyFirstCircle(main, 2);
        assertTrue(SignedIn.waitFor(() -> topics.postAdapter.getCount() == 2, 10000));
        PostMainActivity post = (PostMainActivity) topics.getActivity();
        Intent[] started = new Intent[1];

        // a topic written in the circle's editor page: once empty, then with a title
        Field menuButton = FloatingActionMenu.class.getDeclaredField("mMenuButton");
        menuButton.setAccessible(true);
        ((View) menuButton.get(topics.mMenuLayout)).performClick();
        assertTrue(SignedIn.waitFor(() -> (started[0] = shadowOf(post).getNextStartedActivity()) != null, 3000));
        TopicPublishActivity editor = Robolectric.buildActivity(TopicPublishActivity.class, started[0]).setup().get();
        H5TopicBaseFragment page = SignedIn.find(editor.getSupportFragmentManager(), H5TopicBaseFragment.class);
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl(), shadowOf(page.getWebView()).getLastLoadedUrl().endsWith("gid=" + hikers.get("gid")));
        LegendJsBridge bridge = (LegendJsBridge) shadowOf(page.getWebView()).getJavascriptInterface("JSInterface2Java");
        shadowOf(editor).clickMenuItem(R.id.action_commit);
        assertTrue(SignedIn.waitFor(() -> "javascript:getApplyInfo()".equals(shadowOf(page.getWebView()).getLastLoadedUrl()), 10000));
        bridge.putApply("{\"subject\":\" \",\"content\":\" \"}");
        assertTrue(SignedIn.waitFor(() -> "The topic is empty".equals(DiskStandIn.toastText()), 10000));
        assertFalse(editor.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // past the send button's double-tap guard
        shadowOf(editor).clickMenuItem(R.id.action_commit);
        assertTrue(SignedIn.waitFor(() -> "javascript:getApplyInfo()".equals(shadowOf(page.getWebView()).getLastLoadedUrl()), 10000));
        bridge.putApply("{\"subject\":\"Tent wanted\",\"content\":\"Who has a tent?\"}");
        assertTrue(SignedIn.waitFor(editor::isFinishing, 10000));
        assertEquals("alice", Circles.circleTopics(hikers).get(0).get("author_username"));
        assertTrue(SignedIn.waitFor(() -> topics.postAdapter.getCount() == 3, 10000));
    }

    @Test
    public void anExpiredCirclesRenewButtonChecksItsName() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Map<String, Object> hikers = Circles.circle(server, server.account("alice"), "Hikers");
        hikers.put("is_expired", 1);
        hikers.put("expired_msg", "The circle has expired");
        String[] asked = new String[1];
        server.route("circle", "/api/1.0/android/26.1.0/group/check_name_exist", call -> {
            asked[0] = call.param("exclude_gid") + " " + call.param("name");
            return StandInServer.ok("data", Json.obj("is_exist", 1));
        });
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();
        CircleMainActivity screen = Robolectric.buildActivity(CircleMainActivity.class, new Intent(main, CircleMainActivity.class)).setup().get();
        screen.vpCircle.setCurrentItem(1);
        CircleListFragment list = SignedIn.find(screen.getSupportFragmentManager(), CircleListFragment.class);
        assertTrue(SignedIn.waitFor(() -> list.adapter != null && list.adapter.getCount() == 1, 10000));
        list.circleListView.performItemClick(null, 0, 0);
        Intent[] started = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null, 3000));
        PostMainActivity post = Robolectric.buildActivity(PostMainActivity.class, started[0]).setup().get();
        TextView error = post.findViewById(R.id.tv_error_info);
        assertTrue(SignedIn.waitFor(() -> "The circle has expired".contentEquals(error.getText()), 10000));

        // renewing starts with the name: taken by another circle, so a new one is asked for
        post.findViewById(R.id.roundedButton).performClick();
        assertTrue(SignedIn.waitFor(() -> asked[0] != null, 10000));
        assertEquals(hikers.get("gid") + " Hikers", asked[0]);
        assertTrue(SignedIn.waitFor(() -> (started[0] = shadowOf(post).getNextStartedActivity()) != null, 10000));
        assertEquals(EditCommunityNameActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(hikers.get("gid"), started[0].getStringExtra("gid"));
    }

    @Test
    public void aTapOnTheTopicsHeaderRowOpensNothing() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Map<String, Object> bakers = Circles.circle(server, server.account("alice"), "Bakers");
        Circles.circlePost(server, bakers, server.account("alice"), 5, "Rye starter", "Feed it daily");
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();
        FeaturesFragment topics = openMyFirstCircle(main, 1);
        assertTrue(SignedIn.waitFor(() -> topics.postAdapter.getCount() == 1, 10000));

        // the category header sits at list position 0, above the first topic
        topics.mListView.performItemClick(topics.categoryHeaderView, 0, 0);
        assertNull(shadowOf(topics.getActivity()).getNextStartedActivity());
    }

    /** From CircleMainActivity's list of my circles (that many), the first opened: its topics page, once it has loaded. */
    static FeaturesFragment openMyFirstCircle(MainBossActivity main, int circles) {
        CircleMainActivity screen = Robolectric.buildActivity(CircleMainActivity.class, new Intent(main, CircleMainActivity.class)).setup().get();
        screen.vpCircle.setCurrentItem(1);
        CircleListFragment list = SignedIn.find(screen.getSupportFragmentManager(), CircleListFragment.class);
        assertTrue(SignedIn.waitFor(() -> list.adapter != null && list.adapter.getCount() == circles, 10000));
        list.circleListView.performItemClick(null, 0, 0);
        Intent[] started = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null, 3000));
        PostMainActivity post = Robolectric.buildActivity(PostMainActivity.class, started[0]).setup().get();
        FeaturesFragment[] topics = new FeaturesFragment[1];
        assertTrue(SignedIn.waitFor(() -> (topics[0] = SignedIn.find(post.getSupportFragmentManager(), FeaturesFragment.class)) != null
                && topics[0].postAdapter != null, 10000));
        return topics[0];
    }
}
