package com.main.partner.vip.vip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.LanguagePreferences;
import com.main.partner.settings.activity.AboutActivity;
import com.main.partner.user.activity.LoginActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.settings.activity.SettingDownLoadPathActivity;
import com.oblefen.androidclient.settings.activity.SwitchLanguageActivity;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SignedIn;
import standin.StandInServer;

/** Settings from the Circle tab's header: VipMainActivity, its settings row; about, language, sign out back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSignOutTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void signOutFromSettingsOpensTheLoginScreen() throws Exception {
        server = SignedIn.server("alice", "secret1");
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();
        ((ViewPager) main.findViewById(R.id.ptr_viewpager)).setCurrentItem(2, false);
        // the Circle tab's own header: other tabs' rows hold views of that id too
        SignedIn.waitFor(() -> main.mFragmentTabPager.getFragment(2).getView() != null, 5000);
        View header = main.mFragmentTabPager.getFragment(2).getView().findViewById(R.id.cl_content);
        assertNotNull(header);
        header.performClick();
        Intent[] started = new Intent[1];
        SignedIn.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null, 5000);
        Intent next = started[0];
        assertNotNull(next);
        assertEquals(VipMainActivity.class.getName(), next.getComponent().getClassName());
        // its settings row (VipMainActivity.onSettingClick, R.mipmap.me_setting) opens the settings screen
        java.io.File cached = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "115yun/cache/page.bin");
        cached.getParentFile().mkdirs();
        java.nio.file.Files.write(cached.toPath(), new byte[3 << 20]);
        VipSettingActivity settings = Robolectric.buildActivity(VipSettingActivity.class).setup().get();

        // clear cache: the size shown (3 MB and up), cleared after the OK, shown as zero
        android.widget.TextView cacheSize = settings.findViewById(R.id.clear_cache).findViewById(R.id.sub_title_tv);
        assertTrue(SignedIn.waitFor(() -> later() && String.valueOf(cacheSize.getText()).matches("[3-9]\\.\\d\\dMB"), 5000));
        settings.findViewById(R.id.clear_cache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(SignedIn.waitFor(() -> later() && "0.00MB".contentEquals(cacheSize.getText()), 10000));
        assertFalse(cached.exists());
        shadowOf(settings).getNextStartedActivity(); // the clean-cache screen that follows

        // about
        settings.findViewById(R.id.csp_about_115).performClick();
        assertEquals(AboutActivity.class.getName(), started(settings, 5000));
        // language: English saved on the server, then the app restarts on the main screen
        settings.findViewById(R.id.setting_language).performClick();
        assertEquals(SwitchLanguageActivity.class.getName(), started(settings, 5000));
        SwitchLanguageActivity language = Robolectric.buildActivity(SwitchLanguageActivity.class).setup().get();
        language.onItemClick(3);
        shadowOf(language).clickMenuItem(R.id.save_language);
        assertEquals(MainBossActivity.class.getName(), started(language, 10000));
        assertEquals(3, LanguagePreferences.getInstance().getLanguage());
        assertEquals("en", String.valueOf(server.account("alice").data("lang_pack", AtomicReference::new).get()));

        settings.findViewById(R.id.exit_btn).performClick();
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 15000);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // item 1: sign out of this device (item 0 quits the app)
        shadowOf(options.getListView()).performItemClick(1);
        Intent[] login = new Intent[1];
        SignedIn.waitFor(() -> (login[0] = shadowOf(settings).getNextStartedActivity()) != null, 15000);
        assertNotNull(login[0]);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertFalse(AccountManager2.hasUserModel());
    }

    @Test
    public void storageChangeKeepsACardChosenForDownloads() throws Exception {
        server = SignedIn.server("alice", "secret1");
        SignedIn.signIn("alice", "secret1").get();
        // opened as the settings screen's default download path row opens it (SettingsFragment
        // keeps its cache folder in a static that the sign-out case must be the first to set)
        SettingDownLoadPathActivity paths = Robolectric.buildActivity(SettingDownLoadPathActivity.class).setup().get();

        // the one volume listed is not the primary storage directory, so, as for a card, the app
        // saves its own folder on it
        ListView list = paths.findViewById(R.id.list);
        String volume = (String) list.getAdapter().getItem(0);
        shadowOf(list).performItemClick(0);
        String chosen = CommonUtils.getDownloadPath(paths);
        assertTrue(chosen, chosen.startsWith(volume + java.io.File.separator));
        assertTrue(((CheckedTextView) list.getAdapter().getView(0, null, list)).isChecked());

        // a storage change (a volume mounted) keeps the choice
        paths.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new java.io.File(volume))));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals(chosen, CommonUtils.getDownloadPath(paths));
        assertTrue(((CheckedTextView) list.getAdapter().getView(0, null, list)).isChecked());
    }

    /** Lets the main looper's clock run on a little (the size reaches the row through delayed messages). */
    private static boolean later() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return true;
    }

    /** The class of the next screen that the activity starts within the time, or null. */
    private static String started(android.app.Activity from, long ms) {
        Intent[] next = new Intent[1];
        SignedIn.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, ms);
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }
}
