/*
 * Declares the login, registration, third-party binding, mobile-code and password-reset operations
 * of a login flow. It also has a pair of calls that show and hide login progress. Extending
 * Releasable adds a release step.
 */
package com.main.partner.user.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.main.common.component.base.Releasable;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user.parameters.AlipayLoginParameters;
import com.main.partner.user.parameters.BindMobileParameters;
import com.main.partner.user.parameters.NormalLoginParameters;
import com.main.partner.user.parameters.QQLoginParameters;
import com.main.partner.user.parameters.RegisterParameters;
import com.main.partner.user.parameters.ResetPasswordParameters;
import com.main.partner.user.parameters.ThirdBindParameters;
import com.main.partner.user.parameters.ThirdLoginParameters;
import com.main.partner.user.parameters.TokenParameters;
import com.main.partner.user.parameters.VerifyTwoStepParameters;
import com.main.partner.user.parameters.WeiboLoginParameters;

public interface LoginView extends Releasable {
    void loginNormal(@NonNull NormalLoginParameters parameters);//普通登录

    void retryNormalLogin(@NonNull NormalLoginParameters parameters);

    void loginWithParameters(@NonNull TokenParameters parameters);

    void loginWithQQ(@NonNull QQLoginParameters parameters);

    void loginWithWeibo(@NonNull WeiboLoginParameters parameters);

    void loginWithAlipay(@NonNull AlipayLoginParameters parameters);

    void verifyTwoStep(VerifyTwoStepParameters parameters);

    void bindThird(@NonNull ThirdBindParameters parameters);

    /**
     * Takes both a bind parameter object and a login parameter object, and each is marked
     * non-null.
     */
    void bindThirdAndLogin(@NonNull ThirdBindParameters bindParameters, @NonNull ThirdLoginParameters loginParameters);

    void loginThird(@NonNull ThirdLoginParameters parameters);

    void bindMobile(BindMobileParameters parameters);

    void rebindMobile(BindMobileParameters parameters);

    void startLogin(Activity activity, String data);

    void sendMobileCode(String mobile, CountryCodes.CountryCode countryCode, String type);

    void onRangeSelected(int verifyRange, int maxVerify);

    void setAccount(String account);

    /**
     * The leading boolean in resetPassword and in register is a flag passed alongside the
     * parameter object. Its handling is left to the implementation.
     */
    void resetPassword(boolean check, ResetPasswordParameters parameters);

    void register(boolean checkRegistered, RegisterParameters parameters);

    void showLoginProgress();

    void hideLoginProgress();
}
