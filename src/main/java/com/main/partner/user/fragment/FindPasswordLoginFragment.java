/*
 * Finishes a password reset after the SMS code is entered. The new password comes from the
 * account_password argument, and verifyCode sends it with the mobile, country number and code to
 * bindPresenter.resetPassword. The page reports itself as "forgot_password".
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import com.main.partner.user.base.BaseDisposeValidateCodeFragment;
import com.main.partner.user.parameters.ResetPasswordParameters;

public class FindPasswordLoginFragment extends BaseDisposeValidateCodeFragment {
    private String password;

    @Override
    protected void parseArguments(Bundle savedState, Bundle arguments) {
        super.parseArguments(savedState, arguments);
        password = arguments.getString("account_password");
    }

    @Override
    public void verifyCode(String code) {
        ResetPasswordParameters parameters = new ResetPasswordParameters(mobile);
        parameters.setCountry(getCountryCodeNumber());
        parameters.setCode(code);
        parameters.setNewPassword(password); // 新密码
        bindPresenter.resetPassword(false, parameters);
    }

    @Override
    public String getActionName() {
        return "forgot_password";
    }
}
