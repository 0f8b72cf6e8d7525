package com.main.partner.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.main.common.utils.AccountManager2;
import com.main.partner.user.activity.LoginActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        MainBossActivity main = SignedIn.signIn("alice", "secret1").get();
        assertFalse(main.isFinishing());
        assertEquals(4, ((ViewPager) main.findViewById(R.id.ptr_viewpager)).getAdapter().getCount());
        assertEquals("alice", DiskApplication.getInstance().getAccount().getUserName());
        // a restart: the account is reloaded from what the sign-in stored
        DiskApplication.getInstance().setAccount(null);
        assertTrue(AccountManager2.hasUserModel());
        assertEquals("alice", DiskApplication.getInstance().getAccount().getUserName());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysSignedOut() throws Exception {
        server = SignedIn.server("alice", "secret1");
        LoginActivity login = SignedIn.openLogin();
        assertNull(SignedIn.submit(login, "alice", "wrong"));
        assertFalse(AccountManager2.hasUserModel());
        assertFalse(login.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Wrong account or password", String.valueOf(SignedIn.dialogText()));
    }
}
