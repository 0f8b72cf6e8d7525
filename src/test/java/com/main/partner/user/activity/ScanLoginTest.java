package com.main.partner.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.main.common.component.zbar.CaptureActivity;
import com.main.disk.file.DiskStandIn;
import com.main.disk.home.fragment.YYWHomeFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SignedIn;
import standin.StandInServer;
import standin.parts.Passport;

/** Scan sign-in: the Home tab's "more" menu opens the scanner; a code that the stand-in issued to another device is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void scannedCodeSignsTheOtherDeviceIn() throws Exception {
        server = SignedIn.server("alice", "secret1");
        String web = Passport.newScanCode(server, "the web page");
        String tv = Passport.newScanCode(server, "the TV");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(3);

        // a code the stand-in never issued: refused, no confirm screen
        CaptureActivity capture = openScanner(main);
        capture.handleDecode("http://storage.example/scan/0badc0de");
        assertTrue(SignedIn.waitFor(() -> capture.isFinishing(), 10000));
        assertEquals("Scan failed", DiskStandIn.toastText());
        assertNull(shadowOf(capture).getNextStartedActivity());

        CaptureActivity scanner = openScanner(main);
        scanner.handleDecode(web);
        Intent[] next = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (next[0] = shadowOf(scanner).getNextStartedActivity()) != null, 10000));
        assertTrue(scanner.isFinishing());
        CaptureLoginActivity confirm = Robolectric.buildActivity(CaptureLoginActivity.class, next[0]).setup().get();
        assertEquals("Sign in to the web page as alice?", ((TextView) confirm.findViewById(R.id.tip_text)).getText().toString());
        confirm.findViewById(R.id.button_ok).performClick();
        assertTrue(SignedIn.waitFor(() -> "alice".equals(Passport.scanSignedIn(server, web)), 10000));
        assertTrue(SignedIn.waitFor(() -> "Signed in to the web page".equals(DiskStandIn.toastText()), 10000));
        assertTrue(SignedIn.waitForTime(confirm::isFinishing, 5000));
        assertNull(Passport.scanSignedIn(server, tv));
    }

    /** Home tab, top bar "more", "scan": the scanner screen that the menu opens. */
    private static CaptureActivity openScanner(MainBossActivity main) {
        YYWHomeFragment[] home = new YYWHomeFragment[1];
        assertTrue(SignedIn.waitFor(() -> (home[0] = SignedIn.find(main.getSupportFragmentManager(), YYWHomeFragment.class)) != null
                && home[0].getView() != null, 10000));
        // the more button's clicks are throttled (800 ms, RxUtils.onThrottledClick) and observed on the main looper
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedIn.pressThrottled(R.id.iv_menu_more, 800, () -> home[0].getMainTopView().findViewById(R.id.iv_menu_more).performClick());
        assertTrue(SignedIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before, 10000));
        ListView menu = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        menu.performItemClick(null, 1, 1);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        return Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
    }
}
