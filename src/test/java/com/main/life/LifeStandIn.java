package com.main.life;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;

import org.robolectric.shadows.ShadowLooper;

import standin.Account;
import standin.StandInServer;

/** Until the sign-in fixture lands: a stand-in with one signed-in account, the proxy pointed at it. */
public final class LifeStandIn {
    public final StandInServer server;
    public final Account account;

    public LifeStandIn() throws Exception {
        server = StandInServer.start(0);
        account = server.addAccount("life", "secret");
        Account2 user = new Account2();
        user.setUserId(String.valueOf(account.id));
        user.setAccountCookieSet("SID=" + server.openSession(account) + ";");
        DiskApplication.getInstance().setAccount(user);
        SettingUtil.getInstance2().setDebugProxy(true);
        SettingUtil.getInstance2().setDebugProxyHost("127.0.0.1");
        SettingUtil.getInstance2().setDebugProxyPort(server.port());
    }

    /** Runs the main looper until cond holds (requests run on background threads). */
    public static void waitFor(java.util.function.BooleanSupplier cond) throws InterruptedException {
        waitFor(cond, 200);
    }

    public static void waitFor(java.util.function.BooleanSupplier cond, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    public static String tree(FragmentManager fm, String indent) {
        StringBuilder sb = new StringBuilder();
        for (Fragment f : fm.getFragments()) {
            sb.append(indent).append(f.getClass().getName()).append('\n');
            if (f.isAdded()) sb.append(tree(f.getChildFragmentManager(), indent + "  "));
        }
        return sb.toString();
    }

    public static String tree(FragmentActivity a) {
        return tree(a.getSupportFragmentManager(), "");
    }
}
