package com.main.life.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.main.common.utils.FragmentUtils;
import com.main.common.view.NewSearchView;
import com.main.disk.file.file.event.IndexedNameEvent;
import com.main.disk.file.file.fragment.RecordFragment;
import com.main.disk.file.file.fragment.YYWMainPagerFragment;
import com.main.life.lifetime.activity.LifeSearchActivity;
import com.main.life.lifetime.model.LifeEntry;
import com.main.life.note.activity.NoteDetailActivity;
import com.main.life.note.activity.NoteWriteActivity;
import com.main.life.note.model.NoteModel;
import com.main.world.legend.view.H5EditorView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class NoteJobTest {

    /** "New note" in the "+" menu (MainOptActivity posts its item with the main screen's sign); the user writes and saves. */
    public static void write(MainBossActivity main, String content) {
        // "New note" drops a tap within 800 ms of the last on AppUtils' throttle (AppUtils.isRapidRepeat)
        SignedIn.pressThrottled(SignedIn.APP_THROTTLE, 800, () -> IndexedNameEvent.post(4, FragmentUtils.getSignature(main)));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NoteWriteActivity.class.getName(), intent.getComponent().getClassName());
        NoteWriteActivity writer = Robolectric.buildActivity(NoteWriteActivity.class, intent).setup().get();
        H5EditorView editor = writer.findViewById(R.id.notepad_viewer_et);
        // the editor page hands its content to the app through its JS bridge
        editor.getJsBridge().putApply("{\"content\":\"" + content + "\"}");
        SignedIn.waitFor(writer::isFinishing, 3000);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the saved note's own screen, opened by the writer
        }
        // the list reloads 800 ms after the saved-note event
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The life entries that the list shows, those of type 6 left out. */
    public static java.util.List<LifeEntry> rows(ListView list) {
        java.util.List<LifeEntry> rows = new java.util.ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof LifeEntry && ((LifeEntry) row).getType() != 6) rows.add((LifeEntry) row);
        }
        return rows;
    }

    @Test
    public void aNoteIsWrittenListedAndOpened() throws Exception {
        SignedIn.server("ann", "secret");
        MainBossActivity main = SignedIn.signIn("ann", "secret").get();
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(0);
        YYWMainPagerFragment files = SignedIn.find(main.getSupportFragmentManager(), YYWMainPagerFragment.class);
        ViewPager pages = files.getView().findViewById(R.id.view_pager);
        pages.setCurrentItem(1);
        SignedIn.waitFor(() -> SignedIn.find(files.getChildFragmentManager(), RecordFragment.class) != null, 3000);
        RecordFragment record = SignedIn.find(files.getChildFragmentManager(), RecordFragment.class);
        ListView list = record.getView().findViewById(R.id.listView);
        record.onShow();

        // An empty note is refused, and the list stays empty.
        write(main, "");
        SignedIn.waitFor(() -> !rows(list).isEmpty(), 1000);
        assertTrue(rows(list).isEmpty());
        write(main, "Shopping<br>milk, bread");
        write(main, "Plan for Monday");
        SignedIn.waitFor(() -> rows(list).size() >= 2, 5000);

        assertEquals(2, rows(list).size());
        assertEquals("Plan for Monday", rows(list).get(0).getRawTitle());
        assertEquals("Shopping", rows(list).get(1).getRawTitle());
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("the row shows its title", "Plan for Monday", ((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString());

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), open.getComponent().getClassName());
        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, open).setup().get();
        H5EditorView page = detail.findViewById(R.id.notepad_viewer_et);
        // the detail asks for the opened note and shows its page in the editor's web view
        SignedIn.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null && shadowOf(page).getLastLoadedUrl().contains("nid="), 3000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("nid=" + rows(list).get(0).getRelationId()));
        assertTrue(!detail.isFinishing());

        // The owner edits the opened note from the "more" menu and saves; the list shows the new first line.
        ((androidx.appcompat.widget.Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_more).getActionView().findViewById(R.id.menu_more).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView menu = (ListView) ((android.view.ViewGroup) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1);
        menu.performItemClick(null, 1, 1);
        // the editor page hands the edited content back through its JS bridge; the saved-note event reloads the list 800 ms later
        page.getJsBridge().putApply("{\"content\":\"Plan for Tuesday<br>call Bob\"}");
        SignedIn.waitFor(() -> false, 1000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        SignedIn.waitFor(() -> "Plan for Tuesday".equals(rows(list).get(0).getRawTitle()), 5000);
        assertEquals("Plan for Tuesday", rows(list).get(0).getRawTitle());

        // From the list's search button: a word only the shopping note holds finds that note alone.
        record.getView().findViewById(R.id.iv_menu_search).performClick();
        LifeSearchActivity search = Robolectric.buildActivity(LifeSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        NewSearchView box = search.findViewById(R.id.absFindJobSearch_view);
        box.setText("bread");
        box.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.list_view);
        SignedIn.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, 5000);
        assertEquals(1, found.getCount() - found.getFooterViewsCount());
        assertEquals("Shopping", ((NoteModel) found.getItemAtPosition(0)).getTitle());
    }
}
