package com.main.world.circle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.main.world.job.activity.WebPage;
import com.main.world.legend.fragment.CircleCommonFragment;
import com.main.world.legend.fragment.HomeMyReplyFragment;
import com.main.world.legend.fragment.HomeMyScanHistoryFragment;
import com.main.world.legend.fragment.HomeMyStarFragment;
import com.main.world.legend.model.PostModel2;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Account;
import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Circles;

/** The Circle tab's second page: the topics the account replied to, starred and visited, each on its page. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void myRepliesStarsAndVisitsListedOnTheCircleTab() throws Exception {
        server = SignedIn.server("alice", "secret1");
        Account bob = server.addAccount("bob", "pw"), alice = server.account("alice");
        Map<String, Object> ridge = Circles.post(server, bob, "Up the ridge", "A day on the ridge", "Hiking");
        Map<String, Object> lake = Circles.post(server, bob, "Lake loop", "Round the lake", "Hiking");
        Map<String, Object> bread = Circles.post(server, bob, "Sourdough", "Bread at home", "Baking");
        Circles.reply(server, lake, alice, "Been there");
        Circles.reply(server, bread, bob, "Mine rose");
        Circles.stars(bread).add(alice.id);
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();
        WebPage.post("https://home.cloudhub.example/topic/detail?tid=" + ridge.get("tid"), null);
        WebPage.post("https://home.cloudhub.example/topic/detail?tid=" + bread.get("tid"), null);

        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(2);
        ViewPager[] pager = new ViewPager[1];
        assertTrue(SignedIn.waitFor(() -> (pager[0] = main.findViewById(R.id.vp_legend)) != null, 10000));
        RecyclerView tabs = main.findViewById(R.id.rv_tab);
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 200);
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(SignedIn.waitFor(() -> pager[0].getCurrentItem() == 1, 3000));
        CircleCommonFragment common = SignedIn.find(main.getSupportFragmentManager(), CircleCommonFragment.class);
        ViewPager pages = common.getView().findViewById(R.id.viewpager);
        // stars, history and replies, each page loaded as it is shown
        String[] expected = {"[Sourdough]", "[Sourdough, Up the ridge]", "[Lake loop]"};
        List<Class<? extends Fragment>> types = List.of(HomeMyStarFragment.class, HomeMyScanHistoryFragment.class, HomeMyReplyFragment.class);
        for (int i = 0; i < expected.length; i++) {
            pages.setCurrentItem((i + 1) % 3);
            Class<? extends Fragment> type = types.get(i);
            ListView list = common.getChildFragmentManager().getFragments().stream().filter(type::isInstance)
                    .findFirst().get().getView().findViewById(R.id.list_home);
            String want = expected[i];
            SignedIn.waitFor(() -> titles(list).toString().equals(want), 10000);
            assertEquals(want, titles(list).toString());
        }
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // the list ends in a marker row without a title once all is shown
            if (item instanceof PostModel2 && ((PostModel2) item).getTitle() != null) titles.add(((PostModel2) item).getTitle());
        }
        return titles;
    }
}
