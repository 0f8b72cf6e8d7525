package com.oblefen.androidclient.yywHome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.main.disk.file.DiskStandIn;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.fragment.HomeFeedTest;
import com.main.world.legend.fragment.HomeHotTopicFragment;
import com.main.world.legend.fragment.TogetherFragment;
import com.main.world.legend.view.LegendJsBridge;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Circles;

/** A post written in the home post screen (opened by text shared to the main screen) stored and shown in the feed. */
@RunWith(RobolectricTestRunner.class)
public class HomePostTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void sharedTextIsPostedAndListed() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Circles.post(server, server.addAccount("bob", "pw"), "Up the ridge", "A day on the ridge #Hiking#", "Hiking");
        ActivityController<MainBossActivity> main = SignedIn.signIn("alice", "secret1");
        ((ViewPager) main.get().findViewById(R.id.ptr_viewpager)).setCurrentItem(2);

        // the page's editor hands its content to the screen's bridge when asked (getApplyInfo)
        HomePostActivity post = share(main, "Morning walk");
        LegendJsBridge bridge = (LegendJsBridge) shadowOf(post.postFragment.getWebView()).getJavascriptInterface("JSInterface2Java");
        shadowOf(post).clickMenuItem(R.id.action_post);
        assertEquals("javascript:getApplyInfo()", shadowOf(post.postFragment.getWebView()).getLastLoadedUrl());
        bridge.putApply("{\"content\":\"  \"}");
        SignedIn.waitFor(() -> false, 1500);
        assertEquals(1, Circles.topics(server).size());
        assertFalse(post.isFinishing());
        assertEquals("The post is empty", DiskStandIn.toastText());

        shadowOf(post).clickMenuItem(R.id.action_post);
        bridge.putApply("{\"content\":\"Morning walk #Hiking# and #Lakes#\"}");
        assertTrue(SignedIn.waitFor(post::isFinishing, 10000));
        Map<String, Object> mine = Circles.topics(server).get(1);
        assertEquals("alice", mine.get("user_name"));
        Intent detail = shadowOf(post).getNextStartedActivity();
        assertEquals(YYWHomeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(mine.get("tid"), detail.getStringExtra(YYWHomeDetailActivity.DETAIL_ID));
        assertEquals(post.getString(R.string.post_success), DiskStandIn.toastText());

        // the Circle tab, refreshed by a second tap on it, lists the post's subjects
        TogetherFragment circle = SignedIn.find(main.get().getSupportFragmentManager(), TogetherFragment.class);
        circle.onTabDoubleClick(null, 2);
        HomeHotTopicFragment feed = SignedIn.find(main.get().getSupportFragmentManager(), HomeHotTopicFragment.class);
        ListView list = feed.getView().findViewById(R.id.list_home);
        assertTrue(SignedIn.waitFor(() -> HomeFeedTest.texts(list, R.id.tv_topic_name).size() == 2, 10000));
        List<String> names = HomeFeedTest.texts(list, R.id.tv_topic_name), counts = HomeFeedTest.texts(list, R.id.tv_topic_count);
        assertTrue(names + " " + counts, names.get(0).contains("Hiking") && counts.get(0).contains("2")
                && names.get(1).contains("Lakes") && counts.get(1).contains("1"));
    }

    private static HomePostActivity share(ActivityController<MainBossActivity> main, String text) {
        main.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
        Intent[] started = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (started[0] = shadowOf(main.get()).getNextStartedActivity()) != null, 3000));
        assertEquals(HomePostActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(HomePostActivity.class, started[0]).setup().get();
    }
}
