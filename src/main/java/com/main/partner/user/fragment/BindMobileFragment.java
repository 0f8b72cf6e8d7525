/*
 * Completes the mobile-binding step after an SMS code is entered. The bind_mobile_parameters
 * parcelable from the arguments decides which request goes to bindPresenter. verifyCode tests that
 * parcelable in a fixed order (third-party bind, QQ, Alipay, Weibo, then plain bind or rebind) and
 * sends one request per call, filling it with the entered mobile, country and code. A separate
 * path shows an ErrorDialog that collects a verification code and a captcha code, then submits a
 * normal login. loadingDialog holds that dialog so later calls can dismiss it, and getActionName
 * derives a page tag from the same parcelable.
 */
package com.main.partner.user.fragment;

import android.os.Bundle;

import com.main.partner.user.base.BaseDisposeValidateCodeFragment;
import com.main.partner.user.model.Account2;
import com.main.partner.user.parameters.AlipayLoginParameters;
import com.main.partner.user.parameters.BindMobileParameters;
import com.main.partner.user.parameters.NormalLoginParameters;
import com.main.partner.user.parameters.QQLoginParameters;
import com.main.partner.user.parameters.ThirdBindParameters;
import com.main.partner.user.parameters.ThirdLoginParameters;
import com.main.partner.user.parameters.WeiboLoginParameters;
import com.oblefen.androidclient.UI.ErrorDialog;

public class BindMobileFragment extends BaseDisposeValidateCodeFragment {

    /**
     * Read by verifyCode and getActionName without a null check, so the arguments must carry this
     * parcelable.
     */
    private BindMobileParameters bindParameters;
    /**
     * Holds the dialog opened by loginWithCaptcha, or null when none is open, so
     * showBeyondTimesTip can tell whether there is anything to dismiss.
     */
    private ErrorDialog loadingDialog;

    @Override
    protected void parseArguments(Bundle savedState, Bundle arguments) {
        super.parseArguments(savedState, arguments);
        // Read from arguments only, after super, so verifyCode and getActionName assume the
        // bundle held this parcelable.
        bindParameters = arguments.getParcelable("bind_mobile_parameters");
    }

    @Override
    public void verifyCode(String code) {
        if (bindParameters.hasThirdBindParameters()) {
            // The bind request carries the new mobile and code together with the auth and user
            // info from the parcelable. A login request built from the same auth info is passed
            // alongside, so bindThirdAndLogin receives both in one call.
            ThirdBindParameters thirdBindParameters = new ThirdBindParameters(mobile,
                    getCountryCodeNumber(),
                    code,
                    bindParameters.getThirdBindParameters().getAuthInfo(),
                    bindParameters.getThirdBindParameters().getUserInfo());
            ThirdLoginParameters loginParameters = new ThirdLoginParameters(
                    bindParameters.getThirdBindParameters().getAuthInfo());

            bindPresenter.bindThirdAndLogin(thirdBindParameters, loginParameters);
        } else if (bindParameters.hasQqLoginParameters()) {
            // The QQ, Alipay and Weibo branches each copy one token from the parcelable (an access
            // token or an auth code) and add the country number, the mobile and the entered code.
            QQLoginParameters qqLoginParameters = new QQLoginParameters();
            qqLoginParameters.setAccessToken(bindParameters.getQqLoginParameters()
                    .getAccessToken());
            qqLoginParameters.setCountry(getCountryCodeNumber());
            qqLoginParameters.setMobile(mobile);
            qqLoginParameters.setSmsCode(code);

            bindPresenter.loginWithQQ(qqLoginParameters);
        } else if (bindParameters.hasAlipayLoginParameters()) {
            AlipayLoginParameters alipayLoginParameters = new AlipayLoginParameters();
            alipayLoginParameters.setAuthCode(bindParameters.getAlipayLoginParameters()
                    .getAuthCode());
            alipayLoginParameters.setCountry(getCountryCodeNumber());
            alipayLoginParameters.setMobile(mobile);
            alipayLoginParameters.setSmsCode(code);

            bindPresenter.loginWithAlipay(alipayLoginParameters);
        } else if (bindParameters.hasWeiboLoginParameters()) {
            WeiboLoginParameters weiboLoginParameters = new WeiboLoginParameters();
            weiboLoginParameters.setAccessToken(bindParameters.getWeiboLoginParameters()
                    .getAccessToken());
            weiboLoginParameters.setCountry(getCountryCodeNumber());
            weiboLoginParameters.setMobile(mobile);
            weiboLoginParameters.setSmsCode(code);

            bindPresenter.loginWithWeibo(weiboLoginParameters);
        } else {
            // In the plain case a BindMobileParameters built from the received one gets the
            // mobile, countryCode and code. The presence of normal-login data then chooses
            // bindMobile; without it, rebindMobile is called.
            BindMobileParameters mobileParameters = new BindMobileParameters(bindParameters);
            mobileParameters.setMobile(mobile);
            mobileParameters.setCountry(countryCode);
            mobileParameters.setVerificationCode(code);

            if (bindParameters.hasNormalLoginParameters()) {
                bindPresenter.bindMobile(mobileParameters);
            } else {
                bindPresenter.rebindMobile(mobileParameters);
            }
        }
    }

    /**
     * Entry point for a normal login that needs extra codes; it goes straight to the dialog flow.
     */
    public void onLoginParamsReady(NormalLoginParameters parameters) {
        loginWithCaptcha(parameters);
    }

    @Override
    public void onAccountInfo(Account2 accountInfo) {
        showBeyondTimesTip();
    }

    /**
     * Any previous dialog is closed first, so at most one stays referenced. The new dialog's
     * callback passes its two entered strings to submitLogin, together with the same parameters
     * object.
     */
    private void loginWithCaptcha(NormalLoginParameters parameters) {
        showBeyondTimesTip();
        loadingDialog = ErrorDialog.show(getActivity(),
                (verificationCode, captchaCode) -> submitLogin(parameters, verificationCode, captchaCode));
    }

    private void submitLogin(NormalLoginParameters parameters,
                             String verificationCode,
                             String captchaCode) {
        // The captcha string is stored as the session id on parameters, and that object is then
        // handed to loginNormal.
        parameters.setVerificationCode(verificationCode);
        parameters.setSessionId(captchaCode);
        bindPresenter.loginNormal(parameters);
    }

    /**
     * Dismisses the dialog only while it is showing, but drops the reference either way, so a
     * second call does nothing.
     */
    private void showBeyondTimesTip() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    @Override
    public String getActionName() {
        // Order differs from verifyCode: social kinds are tested before third-party bind, so
        // a mixed set can tag the page differently from the flow that ran.
        if (bindParameters.hasQqLoginParameters()) {
            return "bind_qq";
        } else if (bindParameters.hasAlipayLoginParameters()) {
            return "bind_alipay";
        } else if (bindParameters.hasWeiboLoginParameters()) {
            return "bind_sina";
        } else if (bindParameters.hasThirdBindParameters()) {
            return "bind_wechat";
        } else {
            return "bind_mobile";
        }
    }
}
