package com.main.life.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.main.common.utils.FragmentUtils;
import com.main.disk.file.file.event.IndexedNameEvent;
import com.main.disk.file.file.fragment.RecordFragment;
import com.main.disk.file.file.fragment.YYWMainPagerFragment;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.main.life.diary.activity.DiaryWriteActivity;
import com.main.life.diary.fragment.DiaryPostFragment;
import com.main.life.note.NoteJobTest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Json;
import standin.SignedIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DiaryJobTest {

    /** "New diary" in the "+" menu (MainOptActivity posts its item with the main screen's sign); the user writes and saves. */
    private static Intent write(MainBossActivity main, String content) {
        IndexedNameEvent.post(3, FragmentUtils.getSignature(main));
        Intent[] started = new Intent[1];
        // the diary's lock is asked first
        SignedIn.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null, 3000);
        Intent intent = started[0];
        assertEquals(DiaryWriteActivity.class.getName(), intent.getComponent().getClassName());
        DiaryWriteActivity writer = Robolectric.buildActivity(DiaryWriteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DiaryPostFragment page = SignedIn.find(writer.getSupportFragmentManager(), DiaryPostFragment.class);
        // the editor page hands its content to the app through its JS bridge
        page.getWebView().getJsBridge().putApply("{\"content\":\"" + content + "\"}");
        SignedIn.waitFor(writer::isFinishing, 3000);
        Intent opened = shadowOf(writer).getNextStartedActivity();
        // the list reloads 800 ms after the saved-entry event
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return opened;
    }

    @Test
    public void aDiaryIsWrittenListedAndOpened() throws Exception {
        SignedIn.server("ann", "secret");
        MainBossActivity main = SignedIn.signIn("ann", "secret").get();
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(0);
        YYWMainPagerFragment files = SignedIn.find(main.getSupportFragmentManager(), YYWMainPagerFragment.class);
        ((ViewPager) files.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        SignedIn.waitFor(() -> SignedIn.find(files.getChildFragmentManager(), RecordFragment.class) != null, 3000);
        RecordFragment record = SignedIn.find(files.getChildFragmentManager(), RecordFragment.class);
        ListView list = record.getView().findViewById(R.id.listView);
        record.onShow();

        // An empty entry is refused: no detail opens, and the list stays empty.
        Intent none = write(main, "");
        assertTrue(none == null || !DiaryDetailActivity.class.getName().equals(none.getComponent().getClassName()));
        assertTrue(NoteJobTest.rows(list).isEmpty());
        // a saved entry opens its own page
        assertEquals(DiaryDetailActivity.class.getName(), write(main, "Rain all day<br>read a book").getComponent().getClassName());
        write(main, "Went hiking");
        SignedIn.waitFor(() -> NoteJobTest.rows(list).size() >= 2, 5000);

        assertEquals(2, NoteJobTest.rows(list).size());
        assertEquals("Went hiking", NoteJobTest.rows(list).get(0).getRawTitle());
        assertEquals("Rain all day", NoteJobTest.rows(list).get(1).getRawTitle());

        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DiaryDetailActivity.class.getName(), open.getComponent().getClassName());
        DiaryDetailActivity detail = Robolectric.buildActivity(DiaryDetailActivity.class, open).setup().get();
        android.webkit.WebView page = SignedIn.find(detail.getSupportFragmentManager(), DiaryPostFragment.class).getWebView();
        // the detail asks for the opened entry and shows its page in the editor's web view
        SignedIn.waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("diary_id="), 3000);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("diary_id=" + NoteJobTest.rows(list).get(1).getRelationId()));
        assertTrue(!detail.isFinishing());
    }

    /**
     * The owner of a public diary picks "set as secret" in its share menu while the diary-lock lookup
     * fails on the server: the app stays up, as the failure is not left to the main thread's
     * uncaught-exception handler, which ends the app on a device.
     */
    @Test
    public void aPublicDiaryIsSetSecretWhileTheLockLookupFails() throws Exception {
        StandInServer server = SignedIn.server("cid", "secret");
        MainBossActivity main = SignedIn.signIn("cid", "secret").get();
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(0);
        YYWMainPagerFragment files = SignedIn.find(main.getSupportFragmentManager(), YYWMainPagerFragment.class);
        ((ViewPager) files.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        SignedIn.waitFor(() -> SignedIn.find(files.getChildFragmentManager(), RecordFragment.class) != null, 3000);
        Intent open = write(main, "Rain all day");
        assertEquals(DiaryDetailActivity.class.getName(), open.getComponent().getClassName());
        // the entry is public
        String owner = String.valueOf(server.account("cid").id);
        StandInServer.Handler publicEntry = call -> StandInServer.ok("data", Json.obj(
                "diary_id", call.longParam("diary_id", -1), "user_id", owner, "user_name", "cid", "is_manager", 1,
                "is_public", 1, "subject", "Rain all day", "content", "Rain all day",
                "url", "https://life.service.example/diary/view?diary_id=" + call.param("diary_id", "")));
        server.route("life", "/api/1.0/android/26.1.0/diary/detail", publicEntry);
        server.route("life", "/api/1.0/android/26.1.0/diary/open_detail", publicEntry);
        DiaryDetailActivity detail = Robolectric.buildActivity(DiaryDetailActivity.class, open).setup().get();
        assertTrue(SignedIn.waitFor(() -> detail.detailModel != null && detail.detailModel.isPublic(), 3000));

        boolean[] asked = new boolean[1];
        server.route("my", "/proapi/3.0/index.php?method=check_secret_token", call -> {
            asked[0] = true;
            return StandInServer.fail(500, "server busy");
        });
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            shadowOf(detail).getOptionsMenu().performIdentifierAction(R.id.action_share, 0);
            View secret = detail.findViewById(R.id.tv_set_status);
            assertEquals(View.VISIBLE, secret.getVisibility());
            secret.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            SignedIn.waitFor(() -> crash[0] != null, 3000);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertTrue(asked[0]);
        assertNull(crash[0]);
    }
}
