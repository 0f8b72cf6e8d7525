package com.main.disk.file;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.function.BooleanSupplier;

import standin.Account;
import standin.StandInServer;

/** The disk jobs' tests: a stand-in with one account whose session the app holds (until standin.SignedIn). */
public final class DiskStandIn {
    public final StandInServer server;
    public final Account account;

    public DiskStandIn() throws Exception {
        server = StandInServer.start(0);
        account = server.addAccount("ann", "secret");
        SettingUtil.getInstance2().setDebugProxy(true);
        SettingUtil.getInstance2().setDebugProxyHost("127.0.0.1");
        SettingUtil.getInstance2().setDebugProxyPort(server.port());
        Account2 user = new Account2();
        user.setUserId(String.valueOf(account.id));
        user.setAccountCookieSet("UID=" + server.openSession(account) + ";");
        DiskApplication.getInstance().setAccount(user);
    }

    /** The text of the app's latest toast (ToastUtils shows its own view), or null. */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return null;
        android.widget.TextView text = toast.getView().findViewById(com.oblefen.androidclient.R.id.text);
        return text == null ? null : String.valueOf(text.getText());
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100; i++) {
            // bounded, so that a screen that posts to itself again and again can't hold the test
            for (int j = 0; j < 500 && !looper.isIdle(); j++) looper.runOneTask();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
