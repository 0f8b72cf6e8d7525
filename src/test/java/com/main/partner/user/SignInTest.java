package com.main.partner.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.main.common.utils.AccountManager2;
import com.main.partner.user.activity.LoginActivity;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.SignedIn;
import standin.StandInServer;

/** Sign-in through the login screen and the app's own chain, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theRightPasswordOpensTheMainScreenSignedIn() throws Exception {
        server = SignedIn.server("alice", "secret1");
        ActivityController<MainBossActivity> main = SignedIn.signIn("alice", "secret1");
        assertTrue(AccountManager2.hasUserModel());
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysSignedOut() throws Exception {
        server = SignedIn.server("alice", "secret1");
        LoginActivity login = SignedIn.openLogin();
        assertNull(SignedIn.submit(login, "alice", "wrong"));
        assertFalse(AccountManager2.hasUserModel());
        assertFalse(login.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
