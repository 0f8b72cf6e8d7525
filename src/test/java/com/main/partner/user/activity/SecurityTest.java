package com.main.partner.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
    public void theDevicesAreCountedAndAPasswordChangeAsksForAMobile() throws Exception {
        server = SignedIn.server("alice", "secret1");
        ShadowBuild.setModel("Tablet A");
        SignedIn.login("alice", "secret1");
        ShadowBuild.setModel("Phone B");
        SignedIn.signIn("alice", "secret1");
        SafeAndPrivacyActivity safe = Robolectric.buildActivity(SafeAndPrivacyActivity.class).setup().get();
        TextView devices = safe.findViewById(R.id.csv_login_manage).findViewById(R.id.sub_title_tv);
        assertTrue(SignedIn.waitFor(() -> "2".contentEquals(devices.getText()), 10000));

        safe.findViewById(R.id.update_pwd).performClick();
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && safe.getString(R.string.safe_bind_phone_hint).contentEquals(String.valueOf(SignedIn.dialogText())), 10000));
    }
}
