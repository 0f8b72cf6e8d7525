package com.main.partner.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.main.common.utils.AccountManager2;
import com.main.disk.file.DiskStandIn;
import com.main.partner.user.fragment.LoginWayFirstFragment;
import com.main.partner.user.view.CountryCodeEditText;
import com.main.partner.user2.activity.SmsLoginActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.SignedIn;
import standin.StandInServer;
import standin.parts.AccountCentre;

/** Other ways in: two-step sign-in (the login screen asks TwoStepVerifyLoginActivity for the code sent to the mobile). */
@RunWith(RobolectricTestRunner.class)
public class LoginWaysTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void twoStepSignInTakesTheCodeSentToTheMobile() throws Exception {
        server = SignedIn.server("alice", "secret1");
        server.account("alice").data("account.twoStep", () -> Boolean.TRUE);
        server.account("alice").data("account.safeMobile", () -> "13800000001");
        Intent next = SignedIn.submit(SignedIn.openLogin(), "alice", "secret1");
        assertNotNull(next);
        assertEquals(TwoStepVerifyLoginActivity.class.getName(), next.getComponent().getClassName());
        TwoStepVerifyLoginActivity verify = Robolectric.buildActivity(TwoStepVerifyLoginActivity.class, next).setup().get();
        verify.findViewById(R.id.get_code_btn).performClick();
        assertTrue(SignedIn.waitFor(() -> AccountCentre.smsCode(server.account("alice")).get() != null, 10000));
        String code = AccountCentre.smsCode(server.account("alice")).get();

        TextView input = verify.findViewById(R.id.validate_code_input);
        input.setText(code.equals("123456") ? "654321" : "123456");
        verify.findViewById(R.id.submit_btn).performClick();
        assertTrue(SignedIn.waitFor(() -> "Wrong verification code".equals(DiskStandIn.toastText()), 10000));
        input.setText(code);
        verify.findViewById(R.id.submit_btn).performClick();
        Intent[] main = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (main[0] = shadowOf(verify).getNextStartedActivity()) != null, 10000));
        assertEquals(MainBossActivity.class.getName(), main[0].getComponent().getClassName());
        assertTrue(AccountManager2.hasUserModel());
    }

    @Test
    public void smsSignInTakesTheCodeSentToTheMobile() throws Exception {
        server = SignedIn.server("13800000002", "secret2");
        LoginActivity login = SignedIn.openLogin();
        login.onWayClick(2);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SmsLoginActivity.class.getName(), next.getComponent().getClassName());
        SmsLoginActivity sms = Robolectric.buildActivity(SmsLoginActivity.class, next).setup().get();
        ((CountryCodeEditText) sms.findViewById(R.id.et_country_code)).setMobileText("13800000002");
        sms.findViewById(R.id.next_btn).performClick();
        assertTrue(SignedIn.waitFor(() -> sms.findViewById(R.id.get_code_btn) != null, 10000));
        sms.findViewById(R.id.get_code_btn).performClick();
        assertTrue(SignedIn.waitFor(() -> AccountCentre.smsCode(server.account("13800000002")).get() != null, 10000));
        String code = AccountCentre.smsCode(server.account("13800000002")).get();

        TextView input = sms.findViewById(R.id.validate_code_input);
        input.setText(code.equals("123456") ? "654321" : "123456");
        sms.findViewById(R.id.submit_btn).performClick();
        assertTrue(SignedIn.waitFor(() -> "Wrong verification code".equals(DiskStandIn.toastText()), 10000));
        input.setText(code);
        sms.findViewById(R.id.submit_btn).performClick();
        Intent[] main = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (main[0] = shadowOf(sms).getNextStartedActivity()) != null, 10000));
        assertEquals(MainBossActivity.class.getName(), main[0].getComponent().getClassName());
        assertTrue(AccountManager2.hasUserModel());
    }

    @Test
    public void aLoginWayStillWorksAfterTheLoginScreenIsRecreated() throws Exception {
        server = SignedIn.server("13800000002", "secret2");
        SignedIn.openLogin();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.recreate(); // as on a rotation: the pager's pages come back from the saved state
        LoginActivity login = controller.get();
        SignedIn.waitFor(() -> false, 1000);
        LoginWayFirstFragment ways = SignedIn.find(login.getSupportFragmentManager(), LoginWayFirstFragment.class);
        ways.getView().findViewById(R.id.login_sms).performClick();
        SignedIn.waitFor(() -> false, 200); // ButterKnife takes clicks again only once its posted re-enable has run
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SmsLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
