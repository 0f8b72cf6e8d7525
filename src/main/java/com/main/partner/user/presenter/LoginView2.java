/*
 * Declares the callbacks a login screen receives, with LoginView as the presenter type that
 * setPresenter takes through PresenterView. They fall into UI state setters, results of normal and
 * third-party logins paired with the parameters that produced them, and follow-up steps such as
 * verification, two-step checks and phone binding. Further groups cover password recovery, device
 * and login-record data, and error reports that carry a status code, a message and often the
 * returned model. LoginViewWrapper implements it by forwarding each call to another LoginView2.
 */
package com.main.partner.user.presenter;

import com.main.common.component.base.PresenterView;
import com.main.partner.device.model.DeviceCategory;
import com.main.partner.device.model.LoginDeviceList;
import com.main.partner.device.model.LoginLogList;
import com.main.partner.device.model.UnusualLoginResponse;
import com.main.partner.settings.model.LanguagePackModel;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.AuthInfoResult;
import com.main.partner.user.model.ExpireResult;
import com.main.partner.user.model.LoginCheckModel;
import com.main.partner.user.model.LoginNoticeModel;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.model.NamedResult;
import com.main.partner.user.model.NoErrorResult;
import com.main.partner.user.model.Result;
import com.main.partner.user.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdKeyResult;
import com.main.partner.user.model.ThirdUserInfo;
import com.main.partner.user.model.TitledResult;
import com.main.partner.user.model.UserInfo;
import com.main.partner.user.model.WechatTokenResponse;
import com.main.partner.user.model.WechatUserInfoResponse;
import com.main.partner.user.parameters.AlipayLoginParameters;
import com.main.partner.user.parameters.BindMobileParameters;
import com.main.partner.user.parameters.NormalLoginParameters;
import com.main.partner.user.parameters.QQLoginParameters;
import com.main.partner.user.parameters.ThirdLoginParameters;
import com.main.partner.user.parameters.WeiboLoginParameters;

public interface LoginView2 extends PresenterView<LoginView> {
    void showProgress();

    void showTip(String tip);

    /**
     * verifyNormalLogin and verifyThirdLogin carry the parameters of the login that produced the
     * result, so an implementation can resend the same request after the check.
     */
    void verifyNormalLogin(LoginResult result, NormalLoginParameters parameters);

    void verifyThirdLogin(LoginResult result, ThirdLoginParameters parameters);

    void setSubmitEnabled(boolean isEnable);

    void setProgressVisible(boolean visible);

    void setNavigation(boolean first, boolean second);

    void setLoadingState(boolean loading, boolean error);

    void setLoading(boolean loading);

    /**
     * Takes a status code with the message; showError, showErrorMessage and showWarning share this
     * (int, String) shape, so the method chosen, not the arguments, tells the receiver which kind
     * it is.
     */
    void showWarning(int status, String message);

    void hideProgress();

    void showSuccess();

    /**
     * This and the other two-flag setters take unnamed positional booleans; callers and
     * implementations must agree on which position means what.
     */
    void setFormEnabled(boolean first, boolean second);

    void onResume();

    void onSmsCodeSent(int status, String message, WechatTokenResponse response);

    void showHint(String hint);

    void onVerifyInfo(Account2 account);

    void onVerifyInfoWithCode(Account2 account, int status);

    /**
     * The retry callbacks mirror the verify pair: the same result and parameters types, split into
     * normal and third-party login.
     */
    void retryNormalLogin(LoginResult result, NormalLoginParameters parameters);

    void retryThirdLogin(LoginResult result, ThirdLoginParameters parameters);

    void setRefreshing(boolean refreshing);

    void onRegisterSuccess(int status, String message, ThirdKeyResult keyResult);

    void setEditable(boolean first, boolean second);

    void showError(int status, String message);

    void loginNormal(NormalLoginParameters parameters);

    void onCancel();

    /**
     * Through LoginViewWrapper this call lands on the delegate's showHint instead.
     */
    void showMessage(String message);

    void showToast(String message);

    void showEmpty();

    void hideEmpty();

    void onPasswordReset(int status, String message, WechatUserInfoResponse result);

    void handleNormalLogin(LoginResult result, NormalLoginParameters parameters);

    void handleThirdLogin(LoginResult result, ThirdLoginParameters parameters);

    void onLoginResult(LoginResult loginResult);

    void onNormalLogin(LoginResult loginResult, NormalLoginParameters parameters);

    /**
     * onQqLogin, onWeiboLogin and onAlipayLogin each take their own parameters type;
     * LoginViewWrapper drops all three, while it forwards onThirdLogin.
     */
    void onQqLogin(LoginResult loginResult, QQLoginParameters parameters);

    void onWeiboLogin(LoginResult loginResult, WeiboLoginParameters parameters);

    void onAlipayLogin(LoginResult loginResult, AlipayLoginParameters parameters);

    void onThirdLogin(LoginResult loginResult, ThirdLoginParameters parameters);

    void onThirdPartyAuth(ThirdAuthInfo authInfo, ThirdUserInfo userInfo);

    void onAuthResult(int status, String message, NamedResult result);

    void onAuthInfo(AuthInfoResult result);

    void onThirdPartyUser(ThirdUserInfo userInfo);

    void onThirdPartyResult(int status, String message, UserInfo userInfo);

    void onForgotPasswordInfo(TitledResult result);

    void onForgotPasswordResult(int status, String message, TitledResult result);

    void onBindPhoneInfo(NoErrorResult errorResult);

    void onBindPhoneResult(int status, String message, NoErrorResult errorResult);

    void onDeviceInfo(LoginLogList logList);

    void onDeviceCheck(LoginDeviceList data);

    void onDeviceEvent(UnusualLoginResponse response);

    void onDeviceStatus(DeviceCategory deviceCategory);

    /**
     * Error callbacks such as this one pass the model along with the code and message, so the
     * receiver gets the whole model, not only those two values.
     */
    void onLoginError(int status, String message, Result errorResult);

    void showErrorMessage(int status, String message);

    void showSecurityError(int status, String message, LanguagePackModel model);

    void onLoginSuccess(int status, String message, LoginResult loginResult);

    void onFinish();

    void onBack();

    void onReload();

    void setButtonState(boolean isEnable, int state);

    void onLogoutResult(ExpireResult result);

    void onCheckLogin(LoginCheckModel model);

    void onCheckLoginFail(int code, String message, LoginCheckModel model);

    void onLoginNotice(LoginNoticeModel model);

    /**
     * An answer of the server that was not a success; result is the model that carried it.
     */
    void showResultError(int code, String message, Object result);

    /**
     * The login needs a verification code; loginParameters are those of the login to repeat.
     */
    void showVerify(LoginResult result, Object loginParameters);

    /**
     * showTwoStep, showReview and showConfirm take the same pair as showVerify; loginParameters is
     * an Object, so the receiver has to check which parameters class it holds before use.
     */
    void showTwoStep(LoginResult result, Object loginParameters);

    void showReview(LoginResult result, Object loginParameters);

    void showConfirm(LoginResult result, Object loginParameters);

    void showMessageLoginFailed();

    void showBindMobileError(int code, String message);

    void setUserInfoState(boolean loaded);

    void setTokenState(boolean first, boolean second);

    void setNameCheckState(boolean first, boolean second);

    void setKeyState(boolean first, boolean second);

    void onTwoStepRequired(LoginResult result);

    void onSplashLoginFailed();

    void onBindMobileRequired();

    void onBindMobile(BindMobileParameters parameters);

    void onAlreadyRegistered();

    void onRegisterCheckFailed(int code, String message);

    void onAccountDisabled();

    void onAccountBlocked();

    /**
     * Message-only overload of showError; through LoginViewWrapper each overload reaches only its
     * own counterpart on the delegate.
     */
    void showError(String message);

    /**
     * Overload of showProgress with a visibility flag and an int; the no-argument showProgress and
     * hideProgress remain separate calls.
     */
    void showProgress(boolean visible, int messageRes);
}
