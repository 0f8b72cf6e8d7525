/*
 * Relays LoginView2 callbacks to a second LoginView2 held in view, so calls made on it reach that
 * delegate. Each method checks view for null and then calls the same-named method with the same
 * arguments. When view is null the call returns with no effect, and nothing is stored or replayed
 * later. There are three departures: setPresenter goes through bindPresenter, showMessage reaches
 * the delegate's showHint, and onQqLogin, onWeiboLogin and onAlipayLogin never reach the delegate.
 * No thread switching is added, so each call runs on its caller's thread.
 */
package com.main.partner.user.presenter;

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

public class LoginViewWrapper implements LoginView2 {
    /**
     * Target of the forwarded calls; each method reads it once for the null check and again for
     * the call itself. While it is null, every method returns without effect.
     */
    private LoginView2 view;

    /**
     * The cast names the parameter's own type and changes nothing, so this behaves exactly like
     * bindPresenter.
     */
    @Override
    public void setPresenter(LoginView presenter) {
        bindPresenter((LoginView) presenter);
    }

    /**
     * The presenter goes straight to the delegate's setPresenter; with no delegate it is not kept,
     * so a delegate set later has not been given it through this wrapper.
     */
    public void bindPresenter(LoginView presenter) {
        if (view != null) {
            view.setPresenter(presenter);
        }
    }

    /**
     * This and the state setters that follow pass their values through unchanged and keep no copy,
     * so a delegate set later never learns a state that was set while the field was null.
     */
    @Override
    public void setProgressVisible(boolean visible) {
        if (view != null) {
            view.setProgressVisible(visible);
        }
    }

    /**
     * isEnable and state keep their order; the int is neither checked nor mapped, so any value,
     * negative included, reaches the delegate as given.
     */
    @Override
    public void setButtonState(boolean isEnable, int state) {
        if (view != null) {
            view.setButtonState(isEnable, state);
        }
    }

    /**
     * The two flags are not reconciled here: loading true with error true reaches the delegate
     * exactly as passed.
     */
    @Override
    public void setLoadingState(boolean loading, boolean error) {
        if (view != null) {
            view.setLoadingState(loading, error);
        }
    }

    /**
     * Two-flag setters such as this one keep position, first to first and second to second, with
     * no swap or negation.
     */
    @Override
    public void setFormEnabled(boolean first, boolean second) {
        if (view != null) {
            view.setFormEnabled(first, second);
        }
    }

    @Override
    public void setNavigation(boolean first, boolean second) {
        if (view != null) {
            view.setNavigation(first, second);
        }
    }

    @Override
    public void setSubmitEnabled(boolean isEnable) {
        if (view != null) {
            view.setSubmitEnabled(isEnable);
        }
    }

    /**
     * Refreshing is a separate flag from setLoading and setLoadingState; each reaches only its own
     * delegate method, so the wrapper does not keep the three in step.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (view != null) {
            view.setRefreshing(refreshing);
        }
    }

    @Override
    public void setEditable(boolean first, boolean second) {
        if (view != null) {
            view.setEditable(first, second);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (view != null) {
            view.setLoading(loading);
        }
    }

    /**
     * The null check covers the delegate only; a null authInfo or userInfo is passed on, and the
     * delegate decides what to do with it.
     */
    @Override
    public void onThirdPartyAuth(ThirdAuthInfo authInfo, ThirdUserInfo userInfo) {
        if (view != null) {
            view.onThirdPartyAuth(authInfo, userInfo);
        }
    }

    /**
     * Status, message and model arrive together; this class reads none of them, so no code value
     * changes which delegate method runs.
     */
    @Override
    public void onAuthResult(int status, String message, NamedResult result) {
        if (view != null) {
            view.onAuthResult(status, message, result);
        }
    }

    /**
     * The callbacks from here through onPasswordReset share the status, message and model shape
     * and forward it in that order.
     */
    @Override
    public void onSmsCodeSent(int status, String message, WechatTokenResponse response) {
        if (view != null) {
            view.onSmsCodeSent(status, message, response);
        }
    }

    @Override
    public void onRegisterSuccess(int status, String message, ThirdKeyResult keyResult) {
        if (view != null) {
            view.onRegisterSuccess(status, message, keyResult);
        }
    }

    @Override
    public void onPasswordReset(int status, String message, WechatUserInfoResponse result) {
        if (view != null) {
            view.onPasswordReset(status, message, result);
        }
    }

    /**
     * showEmpty and hideEmpty are independent calls with no counting, so two showEmpty calls and
     * one hideEmpty reach the delegate as exactly those three calls.
     */
    @Override
    public void showEmpty() {
        if (view != null) {
            view.showEmpty();
        }
    }

    @Override
    public void hideEmpty() {
        if (view != null) {
            view.hideEmpty();
        }
    }

    @Override
    public void showToast(String message) {
        if (view != null) {
            view.showToast(message);
        }
    }

    @Override
    public void onVerifyInfo(Account2 account) {
        if (view != null) {
            view.onVerifyInfo(account);
        }
    }

    /**
     * Argument order is kept as declared, account first and status second, unlike the status-first
     * callbacks.
     */
    @Override
    public void onVerifyInfoWithCode(Account2 account, int status) {
        if (view != null) {
            view.onVerifyInfoWithCode(account, status);
        }
    }

    /**
     * errorResult keeps its general Result type; nothing here narrows it to a subtype.
     */
    @Override
    public void onLoginError(int status, String message, Result errorResult) {
        if (view != null) {
            view.onLoginError(status, message, errorResult);
        }
    }

    @Override
    public void onLoginSuccess(int status, String message, LoginResult loginResult) {
        if (view != null) {
            view.onLoginSuccess(status, message, loginResult);
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.onFinish();
        }
    }

    @Override
    public void showSuccess() {
        if (view != null) {
            view.showSuccess();
        }
    }

    @Override
    public void onCancel() {
        if (view != null) {
            view.onCancel();
        }
    }

    /**
     * A request for a normal login is handed to the delegate; the wrapper itself sends nothing to
     * a server.
     */
    @Override
    public void loginNormal(NormalLoginParameters parameters) {
        if (view != null) {
            view.loginNormal(parameters);
        }
    }

    /**
     * onNormalLogin and onThirdLogin are the only per-kind login results that reach the delegate.
     */
    @Override
    public void onNormalLogin(LoginResult loginResult, NormalLoginParameters parameters) {
        if (view != null) {
            view.onNormalLogin(loginResult, parameters);
        }
    }

    /**
     * Empty body without even the null check: a QQ login result stops here whether or not a
     * delegate is set.
     */
    @Override
    public void onQqLogin(LoginResult loginResult, QQLoginParameters parameters) {
    }

    /**
     * As with onQqLogin, the Weibo result and its parameters never reach the delegate.
     */
    @Override
    public void onWeiboLogin(LoginResult loginResult, WeiboLoginParameters parameters) {
    }

    /**
     * Alipay results are dropped the same way; nothing here reroutes them to onThirdLogin.
     */
    @Override
    public void onAlipayLogin(LoginResult loginResult, AlipayLoginParameters parameters) {
    }

    /**
     * Unlike the three provider callbacks above, the generic third-party result is forwarded.
     */
    @Override
    public void onThirdLogin(LoginResult loginResult, ThirdLoginParameters parameters) {
        if (view != null) {
            view.onThirdLogin(loginResult, parameters);
        }
    }

    @Override
    public void onResume() {
        if (view != null) {
            view.onResume();
        }
    }

    @Override
    public void onReload() {
        if (view != null) {
            view.onReload();
        }
    }

    /**
     * The verify and retry callbacks pass the parameters alongside the result, so the delegate
     * receives what it needs to send the same login again.
     */
    @Override
    public void verifyNormalLogin(LoginResult result, NormalLoginParameters parameters) {
        if (view != null) {
            view.verifyNormalLogin(result, parameters);
        }
    }

    @Override
    public void verifyThirdLogin(LoginResult result, ThirdLoginParameters parameters) {
        if (view != null) {
            view.verifyThirdLogin(result, parameters);
        }
    }

    @Override
    public void retryNormalLogin(LoginResult result, NormalLoginParameters parameters) {
        if (view != null) {
            view.retryNormalLogin(result, parameters);
        }
    }

    @Override
    public void retryThirdLogin(LoginResult result, ThirdLoginParameters parameters) {
        if (view != null) {
            view.retryThirdLogin(result, parameters);
        }
    }

    @Override
    public void onLoginResult(LoginResult loginResult) {
        if (view != null) {
            view.onLoginResult(loginResult);
        }
    }

    @Override
    public void handleNormalLogin(LoginResult result, NormalLoginParameters parameters) {
        if (view != null) {
            view.handleNormalLogin(result, parameters);
        }
    }

    @Override
    public void handleThirdLogin(LoginResult result, ThirdLoginParameters parameters) {
        if (view != null) {
            view.handleThirdLogin(result, parameters);
        }
    }

    @Override
    public void onThirdPartyResult(int status, String message, UserInfo userInfo) {
        if (view != null) {
            view.onThirdPartyResult(status, message, userInfo);
        }
    }

    @Override
    public void showSecurityError(int status, String message, LanguagePackModel model) {
        if (view != null) {
            view.showSecurityError(status, message, model);
        }
    }

    /**
     * hideProgress and showProgress are separate relays, so pairing them is up to the caller.
     */
    @Override
    public void hideProgress() {
        if (view != null) {
            view.hideProgress();
        }
    }

    /**
     * Overload resolution picks this for (int, String); the one-argument showError forwards to the
     * delegate's one-argument form, never to this one.
     */
    @Override
    public void showError(int status, String message) {
        if (view != null) {
            view.showError(status, message);
        }
    }

    @Override
    public void onBack() {
        if (view != null) {
            view.onBack();
        }
    }

    @Override
    public void onThirdPartyUser(ThirdUserInfo userInfo) {
        if (view != null) {
            view.onThirdPartyUser(userInfo);
        }
    }

    /**
     * showErrorMessage, showError and showWarning share the (int, String) shape, but each reaches
     * only its same-named delegate method.
     */
    @Override
    public void showErrorMessage(int status, String message) {
        if (view != null) {
            view.showErrorMessage(status, message);
        }
    }

    @Override
    public void showWarning(int status, String message) {
        if (view != null) {
            view.showWarning(status, message);
        }
    }

    @Override
    public void onLogoutResult(ExpireResult result) {
        if (view != null) {
            view.onLogoutResult(result);
        }
    }

    @Override
    public void onBindPhoneInfo(NoErrorResult errorResult) {
        if (view != null) {
            view.onBindPhoneInfo(errorResult);
        }
    }

    @Override
    public void onBindPhoneResult(int status, String message, NoErrorResult errorResult) {
        if (view != null) {
            view.onBindPhoneResult(status, message, errorResult);
        }
    }

    @Override
    public void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void onDeviceInfo(LoginLogList logList) {
        if (view != null) {
            view.onDeviceInfo(logList);
        }
    }

    @Override
    public void onDeviceCheck(LoginDeviceList data) {
        if (view != null) {
            view.onDeviceCheck(data);
        }
    }

    @Override
    public void onForgotPasswordInfo(TitledResult result) {
        if (view != null) {
            view.onForgotPasswordInfo(result);
        }
    }

    @Override
    public void onForgotPasswordResult(int status, String message, TitledResult result) {
        if (view != null) {
            view.onForgotPasswordResult(status, message, result);
        }
    }

    @Override
    public void onDeviceEvent(UnusualLoginResponse response) {
        if (view != null) {
            view.onDeviceEvent(response);
        }
    }

    @Override
    public void showTip(String tip) {
        if (view != null) {
            view.showTip(tip);
        }
    }

    @Override
    public void onDeviceStatus(DeviceCategory deviceCategory) {
        if (view != null) {
            view.onDeviceStatus(deviceCategory);
        }
    }

    @Override
    public void showHint(String hint) {
        if (view != null) {
            view.showHint(hint);
        }
    }

    @Override
    public void onAuthInfo(AuthInfoResult result) {
        if (view != null) {
            view.onAuthInfo(result);
        }
    }

    /**
     * This is the one call routed to a different name: with a delegate, showMessage("x") and
     * showHint("x") both end as showHint("x") there, and the delegate's showMessage is not
     * reached.
     */
    @Override
    public void showMessage(String message) {
        if (view != null) {
            view.showHint(message);
        }
    }

    @Override
    public void onCheckLogin(LoginCheckModel model) {
        if (view != null) {
            view.onCheckLogin(model);
        }
    }

    @Override
    public void onCheckLoginFail(int code, String message, LoginCheckModel model) {
        if (view != null) {
            view.onCheckLoginFail(code, message, model);
        }
    }

    @Override
    public void onLoginNotice(LoginNoticeModel model) {
        if (view != null) {
            view.onLoginNotice(model);
        }
    }

    /**
     * result stays an Object here too, so the delegate must test its type before use.
     */
    @Override
    public void showResultError(int code, String message, Object result) {
        if (view != null) {
            view.showResultError(code, message, result);
        }
    }

    /**
     * showVerify, showTwoStep, showReview and showConfirm pass loginParameters as Object, so
     * normal and third-party parameters share one path to the delegate.
     */
    @Override
    public void showVerify(LoginResult result, Object loginParameters) {
        if (view != null) {
            view.showVerify(result, loginParameters);
        }
    }

    @Override
    public void showTwoStep(LoginResult result, Object loginParameters) {
        if (view != null) {
            view.showTwoStep(result, loginParameters);
        }
    }

    @Override
    public void showReview(LoginResult result, Object loginParameters) {
        if (view != null) {
            view.showReview(result, loginParameters);
        }
    }

    @Override
    public void showConfirm(LoginResult result, Object loginParameters) {
        if (view != null) {
            view.showConfirm(result, loginParameters);
        }
    }

    /**
     * Like the other argument-free events, a failed message login is lost rather than queued while
     * the delegate is null.
     */
    @Override
    public void showMessageLoginFailed() {
        if (view != null) {
            view.showMessageLoginFailed();
        }
    }

    @Override
    public void showBindMobileError(int code, String message) {
        if (view != null) {
            view.showBindMobileError(code, message);
        }
    }

    /**
     * setUserInfoState takes one flag while the token, name-check and key setters take two; all of
     * them pass positions unchanged.
     */
    @Override
    public void setUserInfoState(boolean loaded) {
        if (view != null) {
            view.setUserInfoState(loaded);
        }
    }

    @Override
    public void setTokenState(boolean first, boolean second) {
        if (view != null) {
            view.setTokenState(first, second);
        }
    }

    @Override
    public void setNameCheckState(boolean first, boolean second) {
        if (view != null) {
            view.setNameCheckState(first, second);
        }
    }

    @Override
    public void setKeyState(boolean first, boolean second) {
        if (view != null) {
            view.setKeyState(first, second);
        }
    }

    /**
     * Only the result is passed, without login parameters, unlike showTwoStep, which carries them
     * too.
     */
    @Override
    public void onTwoStepRequired(LoginResult result) {
        if (view != null) {
            view.onTwoStepRequired(result);
        }
    }

    @Override
    public void onSplashLoginFailed() {
        if (view != null) {
            view.onSplashLoginFailed();
        }
    }

    /**
     * onBindMobileRequired has no data, whereas onBindMobile passes the BindMobileParameters
     * object as given.
     */
    @Override
    public void onBindMobileRequired() {
        if (view != null) {
            view.onBindMobileRequired();
        }
    }

    @Override
    public void onBindMobile(BindMobileParameters parameters) {
        if (view != null) {
            view.onBindMobile(parameters);
        }
    }

    @Override
    public void onAlreadyRegistered() {
        if (view != null) {
            view.onAlreadyRegistered();
        }
    }

    /**
     * Code and message go on as given; no mapping to onAccountDisabled or onAccountBlocked happens
     * here.
     */
    @Override
    public void onRegisterCheckFailed(int code, String message) {
        if (view != null) {
            view.onRegisterCheckFailed(code, message);
        }
    }

    @Override
    public void onAccountDisabled() {
        if (view != null) {
            view.onAccountDisabled();
        }
    }

    @Override
    public void onAccountBlocked() {
        if (view != null) {
            view.onAccountBlocked();
        }
    }

    @Override
    public void showError(String message) {
        if (view != null) {
            view.showError(message);
        }
    }

    /**
     * Overload resolution chooses this over the no-argument showProgress by its arguments; visible
     * and the int both go on unread.
     */
    @Override
    public void showProgress(boolean visible, int messageRes) {
        if (view != null) {
            view.showProgress(visible, messageRes);
        }
    }
}
