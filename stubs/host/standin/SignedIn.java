/*
 * For job tests and the start command (Robolectric): a stand-in server with an account, the app's debug
 * proxy setting pointed at it, and the sign-in done through the app's own login screen and chain, so that
 * a job starts signed in on MainBossActivity.
 *
 *   StandInServer server = SignedIn.server("alice", "secret");
 *   ActivityController<MainBossActivity> main = SignedIn.signIn("alice", "secret");
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.main.partner.user.activity.LoginActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.network.SettingUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

public final class SignedIn {
    private SignedIn() {
    }

    /**
     * The app's one throttle for many controls: AppUtils keeps a single lastClickTime (System.currentTimeMillis)
     * for the sign-in button (1000 ms), and also for, among others, a VIP service card (800 ms) and "New note" (800 ms).
     */
    public static final Object APP_THROTTLE = "AppUtils.lastClickTime";

    /** When a press last went through each throttle: System.currentTimeMillis, read once the press returned. */
    private static final Map<Object, Long> PRESSED = new HashMap<>();

    /**
     * Presses a control that the app throttles by the wall clock as a person presses it again: only once window ms
     * have passed since the last press through the same throttle (APP_THROTTLE, or a control's own, such as an rx
     * throttleFirst), waiting out what is left of the window first. Statics live on from one test method to the next.
     */
    public static void pressThrottled(Object throttle, long window, Runnable press) {
        Long last = PRESSED.get(throttle);
        if (last != null) waitFor(() -> System.currentTimeMillis() >= last + window, window);
        press.run();
        PRESSED.put(throttle, System.currentTimeMillis());
    }

    /** A stand-in server on a free port holding the account, with the app's proxy setting pointed at it. */
    public static StandInServer server(String account, String password) throws IOException {
        StandInServer server = StandInServer.start(0);
        server.addAccount(account, password);
        pointAt(server);
        return server;
    }

    public static void pointAt(StandInServer server) {
        SettingUtil settings = SettingUtil.getInstance2();
        settings.setDebugProxyHost("127.0.0.1");
        settings.setDebugProxyPort(server.port());
        settings.setDebugProxy(true);
    }

    /** Starts a stand-in server with the account, signs in with it, and returns the server. */
    public static StandInServer start(String account, String password) throws IOException {
        StandInServer server = server(account, password);
        signIn(account, password);
        return server;
    }

    /**
     * Opens the login screen, types the account and password, presses sign in, and when the login
     * screen opens the main screen, opens it (created, started, resumed, visible). Throws when it does not.
     */
    public static ActivityController<MainBossActivity> signIn(String account, String password) {
        return Robolectric.buildActivity(MainBossActivity.class, login(account, password)).setup();
    }

    /** Signs in on the login screen; the intent of the main screen that it opens. Throws when it opens none. */
    public static Intent login(String account, String password) {
        Intent next = submit(openLogin(), account, password);
        if (next == null || !MainBossActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("sign-in did not open the main screen: " + next + ", toast: "
                    + ShadowToast.getTextOfLatestToast() + ", dialog: " + dialogText());
        }
        return next;
    }

    /** Opens the login screen as a new user meets it, and agrees to the agreement that it shows. */
    public static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()
                && String.valueOf(dialogText()).startsWith(login.getString(R.string.agreement_tip_1))) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return login;
    }

    /** Types into the login screen and presses sign in; the next screen that it starts, or null. */
    public static Intent submit(LoginActivity login, String account, String password) {
        ((TextView) login.findViewById(R.id.login_account)).setText(account);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // LoginActivity.normalLogin drops a press within 1000 ms of the last (AppUtils.isWithinThrottleWindow)
        pressThrottled(APP_THROTTLE, 1000, () -> login.findViewById(R.id.login_normal_submit).performClick());
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null || ShadowToast.shownToastCount() > toasts
                || ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof AlertDialog, 20000);
        return next[0];
    }

    /** The message of the latest dialog, or null. */
    public static CharSequence dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText();
    }

    /**
     * As waitFor, but the looper's clock moves on 50 ms a step as the time passes, so that what a screen moves
     * frame by frame (a list's refresh header) ends its moves.
     */
    public static boolean waitForTime(BooleanSupplier condition, long millis) {
        return poll(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)), condition, millis, 50);
    }

    /** Runs the main looper until the condition holds (or the time is up): the app's chain runs on its own threads. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // the tasks due now, bounded, so that a screen that posts to itself again and again can't hold the test
        return poll(() -> {
            for (int j = 0; j < 500 && !looper.isIdle(); j++) looper.runOneTask();
        }, condition, millis, 20);
    }

    /** Takes a step on the main looper, then checks the condition, pausing between, until it holds or the time is up. */
    private static boolean poll(Runnable step, BooleanSupplier condition, long millis, long pause) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step.run();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(pause);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The first fragment of the type that the manager holds, its fragments' own fragments included. */
    public static <T> T find(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }
}
