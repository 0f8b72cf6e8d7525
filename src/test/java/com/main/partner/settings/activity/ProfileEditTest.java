package com.main.partner.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.oblefen.androidclient.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SignedIn;
import standin.StandInServer;
import standin.parts.AccountCentre;

/**
 * The profile (VipMainActivity's "mine" row opens UserInfoActivityV3): shown from the stand-in, the public
 * e-mail edited (a malformed one refused with the server's message), saved, and shown again when reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theProfileIsShownAndAnEditSaved() throws Exception {
        server = SignedIn.server("alice", "secret1");
        SignedIn.signIn("alice", "secret1");
        UserInfoActivityV3 profile = Robolectric.buildActivity(UserInfoActivityV3.class).setup().get();
        View root = profile.getWindow().getDecorView();
        assertTrue(SignedIn.waitFor(() -> texts(root.findViewById(R.id.user_name)).contains("alice"), 10000));

        editEmail(root, "alice.mail.example");
        // the app's toasts carry their own view
        assertTrue(SignedIn.waitFor(() -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView()).startsWith("Invalid e-mail address"), 10000));
        assertFalse(texts(root.findViewById(R.id.user_email)).contains("alice.mail.example"));

        editEmail(root, "alice@mail.example");
        assertTrue(SignedIn.waitFor(() -> texts(root.findViewById(R.id.user_email)).contains("alice@mail.example"), 10000));

        UserInfoActivityV3 again = Robolectric.buildActivity(UserInfoActivityV3.class).setup().get();
        View root2 = again.getWindow().getDecorView();
        assertTrue(SignedIn.waitFor(() -> texts(root2.findViewById(R.id.user_email)).contains("alice@mail.example"), 10000));
    }

    @Test
    public void aSolarBirthdayIsShownWithItsYear() throws Exception {
        server = SignedIn.server("alice", "secret1");
        AccountCentre.profile(server.account("alice")).put("birthday", "1990-5-20");
        SignedIn.signIn("alice", "secret1");
        UserInfoActivityV3 profile = Robolectric.buildActivity(UserInfoActivityV3.class).setup().get();
        View root = profile.getWindow().getDecorView();
        assertTrue(SignedIn.waitFor(() -> texts(root.findViewById(R.id.user_name)).contains("alice"), 10000));
        String birthday = texts(root.findViewById(R.id.user_birthday));
        assertTrue(birthday, birthday.contains("1990"));
    }

    private static void editEmail(View root, String email) {
        AlertDialog before = ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
        // the e-mail row takes one tap a second (throttleFirst in UserInfoFragmentV3)
        SignedIn.pressThrottled(R.id.user_email, 1000, () -> root.findViewById(R.id.user_email).performClick());
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input)).setText(email);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The texts that a profile row shows. */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
