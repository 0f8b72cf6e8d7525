package com.main.world.legend.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.main.world.job.activity.WebPage;
import com.main.world.legend.activity.HomeImageSetsActivity;
import com.main.world.legend.activity.HomeSearchActivity;
import com.main.world.legend.activity.HomeSubjectInfoListActivity;
import com.main.world.legend.activity.YYWHomeDetailActivity;
import com.main.world.legend.model.ImageModel2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Account;
import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Circles;

/** The Circle tab's home feed: subjects that the stand-in holds listed, one opened, a topic liked; search. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void feedListsOpensLikesSearches() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Account bob = server.addAccount("bob", "pw");
        Circles.post(server, bob, "Up the ridge", "A day on the ridge", "Hiking");
        Map<String, Object> lake = Circles.post(server, bob, "Lake loop", "Round the lake", "Hiking", "Lakes");
        Circles.post(server, bob, "Sourdough", "Bread at home", "Baking");
        Circles.reply(server, lake, bob, "Nice one");
        Account alice = server.account("alice");

        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(2);
        HomeHotTopicFragment[] feed = new HomeHotTopicFragment[1];
        assertTrue(SignedIn.waitFor(() -> (feed[0] = SignedIn.find(main.getSupportFragmentManager(), HomeHotTopicFragment.class)) != null
                && texts(feed[0].mListView, R.id.tv_topic_name).size() == 3, 10000));
        List<String> names = texts(feed[0].mListView, R.id.tv_topic_name);
        assertTrue(names.toString(), names.get(0).contains("Baking"));
        assertTrue(names.toString(), texts(feed[0].mListView, R.id.tv_topic_count).get(1).contains("2"));

        feed[0].mListView.performItemClick(null, 1, 1);
        Intent subject = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeSubjectInfoListActivity.class.getName(), subject.getComponent().getClassName());
        FragmentActivity topics = (FragmentActivity) Robolectric.buildActivity(HomeSubjectInfoListActivity.class, subject).setup().get();
        YYWHomeTopicDetailListFragment list = SignedIn.find(topics.getSupportFragmentManager(), YYWHomeTopicDetailListFragment.class);
        assertTrue(SignedIn.waitFor(() -> list.adapter.getCount() == 2, 10000));
        assertEquals("Lake loop", list.adapter.getItem(0).getTitle());

        // like the lake topic from its row; a second tap on a liked topic only says so
        // the like button takes one tap in 1500 ms (throttleFirst in HomeAdapterItemView)
        SignedIn.pressThrottled(R.id.btn_maple, 1500, () -> row(list, 0).findViewById(R.id.btn_maple).performClick());
        assertTrue(SignedIn.waitFor(() -> Circles.likes(lake).contains(alice.id) && list.adapter.getItem(0).getLikeCount() == 1, 10000));
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.tv_home_mapple)).getText().toString());
        SignedIn.pressThrottled(R.id.btn_maple, 1500, () -> row(list, 0).findViewById(R.id.btn_maple).performClick());
        SignedIn.waitFor(() -> false, 300);
        assertEquals(topics.getString(R.string.home_maple_confirm_tip), com.main.disk.file.DiskStandIn.toastText());
        assertEquals(1, Circles.likes(lake).size());

        // the topic with a reply opens on its page, where the like and the reply show
        row(list, 0).findViewById(R.id.btn_home_reply).performClick();
        Intent detail = shadowOf(topics).getNextStartedActivity();
        assertEquals(YYWHomeDetailActivity.class.getName(), detail.getComponent().getClassName());
        YYWHomeDetailActivity page = Robolectric.buildActivity(YYWHomeDetailActivity.class, detail).setup().get();
        String url = detail.getDataString();
        assertTrue(url, url.contains("/topic/detail?tid=" + lake.get("tid")));
        String html = WebPage.post(url, null);
        assertTrue(html, html.contains("Lake loop") && html.contains("1 likes") && html.contains("bob: Nice one"));

        // search from the Circle tab's top bar: a keyword that matches nothing, then one that does
        SignedIn.find(main.getSupportFragmentManager(), TogetherFragment.class).getView().findViewById(R.id.iv_menu_search).performClick();
        Intent[] started = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null, 3000));
        Intent searchIntent = started[0];
        assertEquals(HomeSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class, searchIntent).setup().get();
        HomeLastTopicListFragment results = SignedIn.find(search.getSupportFragmentManager(), HomeLastTopicListFragment.class);
        search.toggleTagToTopic("pilot");
        SignedIn.waitFor(() -> false, 1000);
        assertEquals(0, texts(results.mListView, R.id.tv_topic_name).size());
        search.toggleTagToTopic("ki");
        assertTrue(SignedIn.waitFor(() -> texts(results.mListView, R.id.tv_topic_name).size() == 2, 10000));

        // the feed's second tab, the hot subjects, lists the one with the most topics first
        feed[0].tabView.getChildAt(1).performClick();
        assertTrue(SignedIn.waitFor(() -> texts(feed[0].mListView, R.id.tv_topic_name).get(0).contains("Hiking"), 10000));
    }

    @Test
    public void topicImagesOpenAgainWhenTurned() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Map<String, Object> lake = Circles.post(server, server.addAccount("bob", "pw"), "Lake loop", "Round the lake", "Lakes");
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();
        ImageModel2 image = new ImageModel2();
        image.setSrc("http://img.example/lake.jpg");
        HomeImageSetsActivity.launch(main, 2, String.valueOf(lake.get("tid")), "", "Lake loop", 1, 0, new ArrayList<>(List.of(image)));
        ActivityController<HomeImageSetsActivity> set = Robolectric.buildActivity(HomeImageSetsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // turning the phone makes the screen again, after onDestroy dropped the list that launch() cached
        set.recreate();
        SignedIn.waitFor(() -> false, 1000);
        assertFalse(set.get().isFinishing());
    }

    static View row(YYWHomeTopicDetailListFragment list, int position) {
        return list.adapter.getView(position, null, list.mListView);
    }

    /** The texts of a view in each row of a list, as its adapter makes the rows. */
    public static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView t = row == null ? null : row.findViewById(id);
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }
}
