package com.main.partner.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.main.disk.file.DiskStandIn;
import com.main.disk.file.uidisk.CountryCodeSelectActivity;
import com.main.partner.user.view.CountryCodeEditText;
import com.main.partner.user.view.InputPassWordView;
import com.main.partner.user2.activity.FindPasswordLoginActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SignedIn;
import standin.StandInServer;
import standin.parts.AccountCentre;

/** The forgotten password: the login screen's link, the account's mobile and a new password, the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void theCodeSentToTheMobileSetsTheNewPassword() throws Exception {
        server = SignedIn.server("13800000003", "oldpass33");
        LoginActivity login = SignedIn.openLogin();
        login.findViewById(R.id.find_passwd).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        // a +86 number can't pass: DeviceUtils.isPhoneNumber matches an empty pattern; +852 is picked in the country list
        forget.findViewById(R.id.tv_country_code).performClick();
        Intent picker = shadowOf(forget).getNextStartedActivity();
        assertEquals(CountryCodeSelectActivity.class.getName(), picker.getComponent().getClassName());
        CountryCodeSelectActivity countries = Robolectric.buildActivity(CountryCodeSelectActivity.class, picker).setup().get();
        ListView list = countries.findViewById(android.R.id.list);
        assertTrue(SignedIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof CountryCodes.CountryCode) || ((CountryCodes.CountryCode) list.getAdapter().getItem(row)).code != 852) row++;
        View hongKong = list.getAdapter().getView(row, null, list);
        assertEquals("+852", ((TextView) hongKong.findViewById(R.id.country_code)).getText().toString());
        list.performItemClick(hongKong, row, list.getAdapter().getItemId(row));
        assertTrue(countries.isFinishing());
        shadowOf(forget).receiveResult(picker, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+852", ((TextView) forget.findViewById(R.id.tv_country_code)).getText().toString());
        ((CountryCodeEditText) forget.findViewById(R.id.et_country_code)).setMobileText("13800000003");
        InputPassWordView password = forget.findViewById(R.id.ipv_password);
        password.getEditText().setText("newpass44");
        ((ViewGroup) password).getChildAt(2).performClick();
        Intent[] find = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (find[0] = shadowOf(forget).getNextStartedActivity()) != null, 10000));
        assertEquals(FindPasswordLoginActivity.class.getName(), find[0].getComponent().getClassName());

        FindPasswordLoginActivity verify = Robolectric.buildActivity(FindPasswordLoginActivity.class, find[0]).setup().get();
        assertTrue(SignedIn.waitFor(() -> verify.findViewById(R.id.get_code_btn) != null, 10000));
        verify.findViewById(R.id.get_code_btn).performClick();
        assertTrue(SignedIn.waitFor(() -> verify.findViewById(R.id.code_send_tip).getVisibility() == View.VISIBLE, 10000));
        String code = AccountCentre.smsCode(server.account("13800000003")).get();
        TextView input = verify.findViewById(R.id.validate_code_input);
        input.setText(code.equals("123456") ? "654321" : "123456");
        verify.findViewById(R.id.submit_btn).performClick();
        assertTrue(SignedIn.waitFor(() -> "Wrong verification code".equals(DiskStandIn.toastText()), 10000));
        assertEquals("oldpass33", server.account("13800000003").password);
        input.setText(code);
        verify.findViewById(R.id.submit_btn).performClick();
        Intent[] main = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (main[0] = shadowOf(verify).getNextStartedActivity()) != null, 10000));
        assertEquals(MainBossActivity.class.getName(), main[0].getComponent().getClassName());
        assertTrue(forget.isFinishing() && login.isFinishing());
        assertEquals("newpass44", server.account("13800000003").password);

        assertNull(SignedIn.submit(SignedIn.openLogin(), "13800000003", "oldpass33"));
        assertEquals("Wrong account or password", String.valueOf(SignedIn.dialogText()));
        SignedIn.signIn("13800000003", "newpass44");
    }
}
