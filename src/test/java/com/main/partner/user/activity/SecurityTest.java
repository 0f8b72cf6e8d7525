package com.main.partner.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.common.view.LocusPassWordView;
import com.main.common.view.LocusPoint;
import com.main.partner.user.model.TrustedDevice;
import com.main.partner.user.gesturelock.GestureLockPrefs;
import com.main.partner.user2.activity.CheckGestureLockActivity;
import com.main.partner.user2.activity.SettingLockPwdActivity;
import com.main.partner.user2.activity.SettingLockPwdTransitionActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import com.oblefen.androidclient.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import standin.SignedIn;
import standin.StandInServer;

/**
 * Security (VipMainActivity's safe row opens SafeAndPrivacyActivity): the devices that the account signed in on
 * are counted from the stand-in; changing the password of an account with no safe mobile asks to bind one first.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aDeviceListIsCountedAndTrustedAndAPasswordChangeAsksForAMobile() throws Exception {
        server = SignedIn.server("alice", "secret1");
        ShadowBuild.setModel("Tablet A");
        SignedIn.login("alice", "secret1");
        ShadowBuild.setModel("Phone B");
        SignedIn.signIn("alice", "secret1");
        SafeAndPrivacyActivity safe = Robolectric.buildActivity(SafeAndPrivacyActivity.class).setup().get();
        TextView devices = safe.findViewById(R.id.csv_login_manage).findViewById(R.id.sub_title_tv);
        assertTrue(SignedIn.waitFor(() -> "2".contentEquals(devices.getText()), 10000));

        // trusted devices: both listed, none trusted; this device (Phone B) trusted from the list's button
        safe.findViewById(R.id.two_step_verify_trust_device_list).performClick();
        TrustDevicesListActivity trust = Robolectric.buildActivity(TrustDevicesListActivity.class,
                shadowOf(safe).getNextStartedActivity()).setup().get();
        android.widget.ListAdapter rows = ((android.widget.ListView) trust.findViewById(android.R.id.list)).getAdapter();
        assertTrue(SignedIn.waitFor(() -> rows.getCount() >= 2 && "Tablet A".equals(((TrustedDevice) rows.getItem(0)).getDeviceName())
                && !((TrustedDevice) rows.getItem(1)).isTrusted(), 10000));
        trust.findViewById(R.id.trust_devices).performClick();
        assertTrue(SignedIn.waitFor(() -> "Phone B".equals(((TrustedDevice) rows.getItem(1)).getDeviceName())
                && ((TrustedDevice) rows.getItem(1)).isTrusted() && !((TrustedDevice) rows.getItem(0)).isTrusted(), 10000));

        safe.findViewById(R.id.update_pwd).performClick();
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && safe.getString(R.string.safe_bind_phone_hint).contentEquals(String.valueOf(SignedIn.dialogText())), 10000));
    }

    @Test
    public void thePasswordIsChangedWhenTheOldOneIsRight() throws Exception {
        server = SignedIn.server("alice", "secret1");
        server.account("alice").data("account.safeMobile", () -> "13800000001");
        SignedIn.signIn("alice", "secret1");
        SafeAndPrivacyActivity safe = Robolectric.buildActivity(SafeAndPrivacyActivity.class).setup().get();
        safe.findViewById(R.id.update_pwd).performClick();
        Intent[] next = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (next[0] = shadowOf(safe).getNextStartedActivity()) != null, 10000));
        NewUpdatePassWordActivity update = Robolectric.buildActivity(NewUpdatePassWordActivity.class, next[0]).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) update.findViewById(android.R.id.content)).getChildAt(0);
        // a wrong old password is refused with the server's message; the password stays
        ((TextView) form.getChildAt(0)).setText("secret9");
        ((TextView) form.getChildAt(1)).setText("secret2");
        form.getChildAt(2).performClick();
        assertTrue(SignedIn.waitFor(() -> "The old password is wrong".equals(com.main.disk.file.DiskStandIn.toastText()), 10000));
        assertEquals("secret1", server.account("alice").password);
        ((TextView) form.getChildAt(0)).setText("secret1");
        form.getChildAt(2).performClick();
        assertTrue(SignedIn.waitFor(update::isFinishing, 10000));
        assertEquals("secret2", server.account("alice").password);
    }

    @Test
    public void aGestureLockIsSetThenAskedForOnTheNextStart() throws Exception {
        server = SignedIn.server("alice", "secret1");
        org.robolectric.android.controller.ActivityController<com.oblefen.androidclient.UI.MainBossActivity> main = SignedIn.signIn("alice", "secret1");
        SafeAndPrivacyActivity safe = Robolectric.buildActivity(SafeAndPrivacyActivity.class).setup().get();
        safe.findViewById(R.id.app_lock).performClick();
        Intent open = shadowOf(safe).getNextStartedActivity();
        assertEquals(SettingLockPwdTransitionActivity.class.getName(), open.getComponent().getClassName());
        SettingLockPwdTransitionActivity transition = Robolectric.buildActivity(SettingLockPwdTransitionActivity.class, open).setup().get();
        transition.findViewById(R.id.btn_open).performClick();
        SettingLockPwdActivity setting = Robolectric.buildActivity(SettingLockPwdActivity.class,
                shadowOf(transition).getNextStartedActivity()).setup().get();
        draw(setting, 0, 1, 2, 5);
        draw(setting, 0, 1, 2, 5); // drawn again to confirm
        assertTrue(setting.isFinishing());
        assertTrue(GestureLockPrefs.hasPattern(setting));

        // the main screen brought up again: the first time is skipped (setting the lock asked for one skip), the next asks
        Intent home = new Intent(main.get(), com.oblefen.androidclient.UI.MainBossActivity.class);
        main.newIntent(home);
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        main.newIntent(home);
        Intent lock = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CheckGestureLockActivity.class.getName(), lock.getComponent().getClassName());
        CheckGestureLockActivity check = Robolectric.buildActivity(CheckGestureLockActivity.class, lock).setup().get();
        draw(check, 0, 3, 6, 7);
        assertEquals(check.getString(R.string.pwd_error_and_try_num, 4), ((TextView) check.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(check.isFinishing());
        draw(check, 0, 1, 2, 5);
        assertTrue(check.isFinishing());
    }

    /** Draws a pattern through the points of the screen's lock view (indexes 0-8, row by row), as a finger would. */
    private static void draw(android.app.Activity screen, int... points) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LocusPassWordView view = screen.findViewById(R.id.lpv_lock);
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
        Field grid = LocusPassWordView.class.getDeclaredField("points");
        grid.setAccessible(true);
        LocusPoint[][] at = (LocusPoint[][]) grid.get(view);
        for (int i = 0; i < points.length; i++) {
            LocusPoint p = at[points[i] / 3][points[i] % 3];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.posX, p.posY, 0));
            if (i == points.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.posX, p.posY, 0));
        }
        SignedIn.waitFor(() -> false, 800); // the drawn pattern stays shown a moment, then clears
    }

    @Test
    public void theSafeKeyIsSetThenAskedForAndAWrongOneRefused() throws Exception {
        server = SignedIn.server("alice", "secret1");
        server.account("alice").data("account.safeMobile", () -> "13800000001");
        SignedIn.signIn("alice", "secret1");
        SafeAndPrivacyActivity safe = Robolectric.buildActivity(SafeAndPrivacyActivity.class).setup().get();
        SignedIn.waitFor(() -> false, 2000);
        com.melverel.configration.activity.SafePasswordActivity set = Robolectric.buildActivity(
                com.melverel.configration.activity.SafePasswordActivity.class, next(safe, R.id.safe_password)).setup().get();
        UpdateSecretKeyValidateActivity code = Robolectric.buildActivity(UpdateSecretKeyValidateActivity.class, next(set, R.id.set_btn)).setup().get();
        code.findViewById(R.id.get_code_btn).performClick();
        assertTrue(SignedIn.waitFor(() -> standin.parts.AccountCentre.smsCode(server.account("alice")).get() != null, 10000));
        ((TextView) code.findViewById(R.id.validate_code_input)).setText(standin.parts.AccountCentre.smsCode(server.account("alice")).get());
        UpdateSecretKeyActivity key = Robolectric.buildActivity(UpdateSecretKeyActivity.class, next(code, R.id.submit_btn)).setup().get();
        com.main.partner.user.view.InputPassWordView input = key.findViewById(R.id.ip_view);
        input.getEditText().getEditText().setText("12345"); // not six digits: refused on the screen
        ((ViewGroup) input).getChildAt(2).performClick();
        assertNull(standin.parts.AccountCentre.safeKey(server.account("alice")).get());
        input.getEditText().getEditText().setText("135790");
        ((ViewGroup) input).getChildAt(2).performClick();
        assertTrue(SignedIn.waitFor(() -> key.isFinishing() && safe.getString(R.string.safe_key_open_success).equals(com.main.disk.file.DiskStandIn.toastText()), 10000));
        assertEquals(com.melverel.configration.activity.SafePasswordActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());

        // asked for on the next visit: a wrong key refused, the right one opens the safe key's settings
        ValidateSecretKeyActivity ask = Robolectric.buildActivity(ValidateSecretKeyActivity.class, next(safe, R.id.safe_password)).setup().get();
        com.main.partner.user.configration.view.GridPasswordView grid = ask.findViewById(R.id.et_password);
        grid.getSecurityEdit().setText("111111");
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "Wrong safe key".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText()), 10000));
        assertFalse(ask.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        grid.getSecurityEdit().setText("135790");
        assertTrue(SignedIn.waitFor(ask::isFinishing, 10000));
        assertEquals(com.melverel.configration.activity.SafePasswordActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the view and returns the screen that the activity then starts. */
    private static Intent next(android.app.Activity activity, int view) {
        activity.findViewById(view).performClick();
        Intent[] next = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 10000));
        return next[0];
    }
}
