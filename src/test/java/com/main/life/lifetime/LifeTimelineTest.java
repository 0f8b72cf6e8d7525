package com.main.life.lifetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.main.disk.file.file.fragment.RecordFragment;
import com.main.disk.file.file.fragment.YYWMainPagerFragment;
import com.main.life.calendar.fragment.LifeMainFragment;
import com.main.life.calendar.fragment.life.LifeMainCalendarShowFragment;
import com.main.life.lifetime.fragment.LifeModuleFragment;
import com.main.life.lifetime.model.LifetimeItem;
import com.main.life.note.NoteJobTest;
import com.main.life.note.activity.NoteDetailActivity;
import com.main.world.legend.view.H5EditorView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class LifeTimelineTest {

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> List<T> findAll(FragmentManager fm, Class<T> type, List<T> into) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) into.add((T) f);
            if (f.isAdded()) findAll(f.getChildFragmentManager(), type, into);
        }
        return into;
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof LifetimeItem) titles.add(((LifetimeItem) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void theLifeTabShowsTheNotesWritten() throws Exception {
        SignedIn.server("ann", "secret");
        MainBossActivity main = SignedIn.signIn("ann", "secret").get();
        ViewPager tabs = main.findViewById(R.id.ptr_viewpager);
        tabs.setCurrentItem(0);
        YYWMainPagerFragment files = findAll(main.getSupportFragmentManager(), YYWMainPagerFragment.class, new ArrayList<>()).get(0);
        ((ViewPager) files.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        SignedIn.waitFor(() -> !findAll(files.getChildFragmentManager(), RecordFragment.class, new ArrayList<>()).isEmpty(), 3000);
        NoteJobTest.write(main, "Shopping<br>milk, bread");
        NoteJobTest.write(main, "Plan for Monday");

        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<LifeModuleFragment> pages = findAll(main.getSupportFragmentManager(), LifeModuleFragment.class, new ArrayList<>());
        assertTrue(!pages.isEmpty());
        ListView list = pages.get(0).getView().findViewById(R.id.list_view);
        // the user pulls the list down to refresh it
        com.melverel.view.ptr.refresh.PtrRefreshUtils.setRefreshingWhenReady(true, pages.get(0).getView().findViewById(R.id.pull_to_refresh_view));
        // with this list showing the main looper does not go idle: waitFor runs it in bounded steps
        SignedIn.waitFor(() -> titles(list).size() >= 2, 10000);
        assertEquals("Plan for Monday", titles(list).get(0));
        assertEquals("Shopping", titles(list).get(1));

        // A tap on the first entry opens that note's own screen, which loads its page.
        int first = 0;
        while (!(list.getAdapter().getItem(first) instanceof LifetimeItem)) first++;
        list.getAdapter().getView(first, null, list).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), open.getComponent().getClassName());
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, open).setup().get();
        H5EditorView page = detail.findViewById(R.id.notepad_viewer_et);
        String nid = "nid=" + ((LifetimeItem) list.getAdapter().getItem(first)).getTargetId();
        SignedIn.waitFor(() -> false, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(String.valueOf(shadowOf(page).getLastLoadedUrl()), String.valueOf(shadowOf(page).getLastLoadedUrl()).contains(nid));
    }

    @Test
    public void notesLoadedAfterTheNetworkReturnsHideTheOfflineView() throws Exception {
        SignedIn.server("bea", "secret");
        MainBossActivity main = SignedIn.signIn("bea", "secret").get();
        ViewPager tabs = main.findViewById(R.id.ptr_viewpager);
        tabs.setCurrentItem(0);
        YYWMainPagerFragment files = findAll(main.getSupportFragmentManager(), YYWMainPagerFragment.class, new ArrayList<>()).get(0);
        ((ViewPager) files.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        SignedIn.waitFor(() -> !findAll(files.getChildFragmentManager(), RecordFragment.class, new ArrayList<>()).isEmpty(), 3000);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getActiveNetworkInfo();

        // offline, the empty life list shows the no-network view
        shadowOf(cm).setActiveNetworkInfo(null);
        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LifeModuleFragment page = findAll(main.getSupportFragmentManager(), LifeModuleFragment.class, new ArrayList<>()).get(0);
        View offline = page.getView().findViewById(R.id.lde_network);
        assertTrue(SignedIn.waitFor(() -> offline.getVisibility() == View.VISIBLE, 10000));

        // back online, a note is written and the list pulled down again
        shadowOf(cm).setActiveNetworkInfo(wifi);
        tabs.setCurrentItem(0);
        NoteJobTest.write(main, "Plan for Monday");
        tabs.setCurrentItem(1);
        ListView list = page.getView().findViewById(R.id.list_view);
        com.melverel.view.ptr.refresh.PtrRefreshUtils.setRefreshingWhenReady(true, page.getView().findViewById(R.id.pull_to_refresh_view));
        SignedIn.waitForTime(() -> titles(list).size() >= 1, 10000);
        assertEquals("Plan for Monday", titles(list).get(0));
        assertEquals(View.GONE, offline.getVisibility());
    }

    @Test
    public void theLifeTabsCalendarClosesWithItsCloseButton() throws Exception {
        SignedIn.server("cal", "secret");
        MainBossActivity main = SignedIn.signIn("cal", "secret").get();
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LifeMainFragment life = findAll(main.getSupportFragmentManager(), LifeMainFragment.class, new ArrayList<>()).get(0);
        // the calendar button opens the month calendar over the tab
        life.getView().findViewById(R.id.tv_calendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<LifeMainCalendarShowFragment> shown = findAll(life.getChildFragmentManager(), LifeMainCalendarShowFragment.class, new ArrayList<>());
        assertEquals(1, shown.size());
        // its close button closes it again
        shown.get(0).getView().findViewById(R.id.ll_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(findAll(life.getChildFragmentManager(), LifeMainCalendarShowFragment.class, new ArrayList<>()).isEmpty());
    }
}
