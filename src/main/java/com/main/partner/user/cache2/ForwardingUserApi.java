/*
 * Implements UserApi by passing each call straight to one wrapped UserApi and returning its
 * Observable untouched. The one exception is hasRemoteSession, which answers on its own. The
 * wrapped instance is set once in a constructor and never replaced, so every call for the life of
 * the object reaches the same delegate. Because the class and its methods are not final, a
 * subclass can override single calls to intercept or change them and still inherit forwarding for
 * the rest. No state is kept beyond the delegate reference, and no order of calls is required.
 */
package com.main.partner.user.cache2;

import androidx.annotation.NonNull;

import com.main.common.component.base.BaseRxModel;
import com.main.partner.device.model.DeviceCategory;
import com.main.partner.device.model.UnusualLoginResponse;
import com.main.partner.settings.model.AgreeContractEntry;
import com.main.partner.user.model.AckResult;
import com.main.partner.user.model.AuthInfoResult;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.model.CheckPwdModel;
import com.main.partner.user.model.ConfirmResponse;
import com.main.partner.user.model.ContentResult;
import com.main.partner.user.model.EmptyDataModel;
import com.main.partner.user.model.EmptyDataResponse;
import com.main.partner.user.model.EmptyResultModel;
import com.main.partner.user.model.ExpireResult;
import com.main.partner.user.model.FlagResult;
import com.main.partner.user.model.LoginDevice;
import com.main.partner.user.model.LoginDeviceList;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.model.NamedResult;
import com.main.partner.user.model.NoErrorResult;
import com.main.partner.user.model.NoticeModel;
import com.main.partner.user.model.NotifyResult;
import com.main.partner.user.model.OkResult;
import com.main.partner.user.model.OperationResponse;
import com.main.partner.user.model.Result;
import com.main.partner.user.model.RetryInfo;
import com.main.partner.user.model.SecurityInfo;
import com.main.partner.user.model.SettingAndResetSafeKeyResult;
import com.main.partner.user.model.SimpleResult;
import com.main.partner.user.model.TaskResult;
import com.main.partner.user.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdBindCheckResult;
import com.main.partner.user.model.ThirdKeyResult;
import com.main.partner.user.model.TitledResult;
import com.main.partner.user.model.UserIdResult;
import com.main.partner.user.model.WechatTokenResponse;
import com.main.partner.user.model.WechatUserInfoResponse;
import com.main.partner.user.parameters.AlipayLoginParameters;
import com.main.partner.user.parameters.BindMobileParameters;
import com.main.partner.user.parameters.NormalLoginParameters;
import com.main.partner.user.parameters.ProfileParameters;
import com.main.partner.user.parameters.QQLoginParameters;
import com.main.partner.user.parameters.RegisterParameters;
import com.main.partner.user.parameters.ResetPasswordParameters;
import com.main.partner.user.parameters.SignedAccessParameters;
import com.main.partner.user.parameters.ThirdBindParameters;
import com.main.partner.user.parameters.ThirdLoginParameters;
import com.main.partner.user.parameters.TokenParameters;
import com.main.partner.user.parameters.VerifyTwoStepParameters;
import com.main.partner.user.parameters.WeiboLoginParameters;
import com.main.partner.user.register.response.RegisterResult;
import com.melverel.net.model.RequestParams;

import rx.Observable;

public class ForwardingUserApi implements UserApi {

    /**
     * Receives every forwarded call and is final, so it stays fixed after construction. The
     * annotation is only a hint to tooling and nothing here checks for null, so a null delegate
     * fails with NullPointerException at the first forwarded call rather than at construction.
     */
    @NonNull
    private final UserApi delegate;

    public ForwardingUserApi(@NonNull UserApi delegate, @NonNull UserApi other) {
        this.delegate = delegate;
    }

    /**
     * Wraps the given UserApi; apart from hasRemoteSession, the wrapper adds no behaviour of its
     * own.
     */
    public ForwardingUserApi(@NonNull UserApi delegate) {
        this.delegate = delegate;
    }

    /**
     * Not forwarded: always reports false whatever the delegate would answer, so callers asking
     * through this wrapper never see a remote session.
     */
    @Override
    public boolean hasRemoteSession() {
        return false;
    }

    /**
     * This and the forwarders below return the delegate's Observable as is, with no operators
     * added, so threading, caching, retries and error signalling are all decided by the delegate.
     */
    @Override
    public Observable<Result> getProfile() {
        return delegate.getProfile();
    }

    /**
     * Account and password strings reach the delegate exactly as received; nothing is encrypted,
     * trimmed or validated at this layer, so an empty or null value arrives unchanged.
     */
    @Override
    public Observable<UserIdResult> checkAccount(String account, String encryptedPassword) {
        return delegate.checkAccount(account, encryptedPassword);
    }

    /**
     * Each login variant maps one to one onto its own delegate method; choosing which login flow
     * to use is the caller's job, not this class's.
     */
    @Override
    public Observable<LoginResult> loginWithPassword(NormalLoginParameters parameters) {
        return delegate.loginWithPassword(parameters);
    }

    @Override
    public Observable<LoginResult> loginWithCaptcha(TokenParameters parameters) {
        return delegate.loginWithCaptcha(parameters);
    }

    /**
     * Takes the same parameter type as loginWithPassword but reaches a different delegate method,
     * so the two are not interchangeable at call sites.
     */
    @Override
    public Observable<LoginResult> reloginWithPassword(NormalLoginParameters parameters) {
        return delegate.reloginWithPassword(parameters);
    }

    /**
     * Forwarded on its own: this class keeps no record of a pending first-step login, so the
     * parameters must carry everything the second step needs.
     */
    @Override
    public Observable<LoginResult> verifyTwoStep(VerifyTwoStepParameters parameters) {
        return delegate.verifyTwoStep(parameters);
    }

    @Override
    public Observable<LoginResult> loginWithThird(ThirdLoginParameters parameters) {
        return delegate.loginWithThird(parameters);
    }

    @Override
    public Observable<LoginResult> loginWithQQ(QQLoginParameters parameters) {
        return delegate.loginWithQQ(parameters);
    }

    @Override
    public Observable<LoginResult> loginWithAlipay(AlipayLoginParameters parameters) {
        return delegate.loginWithAlipay(parameters);
    }

    @Override
    public Observable<LoginResult> loginWithWeibo(WeiboLoginParameters parameters) {
        return delegate.loginWithWeibo(parameters);
    }

    /**
     * Only an account string passes through here; no password or token is added on the way to the
     * delegate.
     */
    @Override
    public Observable<LoginResult> loginWithAccount(String account) {
        return delegate.loginWithAccount(account);
    }

    @Override
    public Observable<ThirdBindCheckResult> bindThirdAccount(ThirdBindParameters parameters) {
        return delegate.bindThirdAccount(parameters);
    }

    @Override
    public Observable<EmptyResultModel> checkRegister(SignedAccessParameters parameters) {
        return delegate.checkRegister(parameters);
    }

    @Override
    public Observable<EmptyDataModel> getAccountSettings() {
        return delegate.getAccountSettings();
    }

    /**
     * Registration steps forward independently, and any required order between sending a code and
     * registering is left to the delegate or the caller.
     */
    @Override
    public Observable<RegisterResult> sendVerifyCode(String account, String code) {
        return delegate.sendVerifyCode(account, code);
    }

    @Override
    public Observable<RegisterResult> registerAccount(String accessToken, String password, String confirmedPassword) {
        return delegate.registerAccount(accessToken, password, confirmedPassword);
    }

    @Override
    public Observable<RegisterResult> sendSmsCode(String mobile, String countryCode) {
        return delegate.sendSmsCode(mobile, countryCode);
    }

    @Override
    public Observable<SecurityInfo> getSecurityInfo() {
        return delegate.getSecurityInfo();
    }

    @Override
    public Observable<LoginResult> register(RegisterParameters parameters) {
        return delegate.register(parameters);
    }

    /**
     * Both strings keep their positions, old value first and new value second; since both are
     * plain strings, swapped arguments at a call site would not be caught here.
     */
    @Override
    public Observable<ConfirmResponse> changePassword(String encryptedPassword, String encryptedNewPassword) {
        return delegate.changePassword(encryptedPassword, encryptedNewPassword);
    }

    @Override
    public Observable<ConfirmResponse> resetPassword(String encryptedPassword, String encryptedNewPassword) {
        return delegate.resetPassword(encryptedPassword, encryptedNewPassword);
    }

    @Override
    public Observable<NotifyResult> bindMobile(BindMobileParameters parameters) {
        return delegate.bindMobile(parameters);
    }

    /**
     * Three strings in a fixed order of code, mobile and country code; all share one type, so only
     * position tells them apart.
     */
    @Override
    public Observable<NotifyResult> requestBindCode(String code, String mobile, String countryCode) {
        return delegate.requestBindCode(code, mobile, countryCode);
    }

    @Override
    public Observable<TaskResult> getUserByName(String account) {
        return delegate.getUserByName(account);
    }

    /**
     * Both boolean flags and the sign string are forwarded by position with no checks.
     */
    @Override
    public Observable<FlagResult> fetchCaptcha(boolean force, String sign, boolean state) {
        return delegate.fetchCaptcha(force, sign, state);
    }

    @Override
    public Observable<AckResult> getPrivacySettings() {
        return delegate.getPrivacySettings();
    }

    @Override
    public Observable<NamedResult> getInfoList() {
        return delegate.getInfoList();
    }

    @Override
    public Observable<WechatTokenResponse> checkMobile(@NonNull String wechatToken) {
        return delegate.checkMobile(wechatToken);
    }

    @Override
    public Observable<WechatUserInfoResponse> updateProfile(String url, String logintoken) {
        return delegate.updateProfile(url, logintoken);
    }

    @Override
    public Observable<ThirdKeyResult> thirdAuthLogin(ThirdAuthInfo parameters) {
        return delegate.thirdAuthLogin(parameters);
    }

    @Override
    public Observable<SimpleResult> verifyMobile(String channel, String mobile, String code) {
        return delegate.verifyMobile(channel, mobile, code);
    }

    /**
     * The three strings go through in their declared order, and the password is not transformed
     * here.
     */
    @Override
    public Observable<RetryInfo> verifyIdentity(String account, String appkey, String encryptedPassword) {
        return delegate.verifyIdentity(account, appkey, encryptedPassword);
    }

    @Override
    public Observable<SettingAndResetSafeKeyResult> resetSafeKey(String safeKey) {
        return delegate.resetSafeKey(safeKey);
    }

    @Override
    public Observable<LoginResult> loginWithQrCode(ResetPasswordParameters parameters) {
        return delegate.loginWithQrCode(parameters);
    }

    @Override
    public Observable<ExpireResult> getNotice(String password) {
        return delegate.getNotice(password);
    }

    @Override
    public Observable<CheckOldPasswordModel> getOldPasswordState() {
        return delegate.getOldPasswordState();
    }

    @Override
    public Observable<NoErrorResult> getLinkedAccounts() {
        return delegate.getLinkedAccounts();
    }

    /**
     * Returns the same type as getOldPasswordState but calls a different delegate method, so the
     * two are not aliases of each other.
     */
    @Override
    public Observable<CheckOldPasswordModel> getPasswordStatus() {
        return delegate.getPasswordStatus();
    }

    /**
     * page and pageSize are not range-checked, so zero, negative or very large values go to the
     * delegate as given. The return type is written in full because no import names LoginLogList.
     */
    @Override
    public Observable<com.main.partner.device.model.LoginLogList> fetchDeviceList(int page, int pageSize) {
        return delegate.fetchDeviceList(page, pageSize);
    }

    /**
     * The fully qualified name is needed because the simple name LoginDeviceList is already bound
     * by the import from the user model package, which fetchTaskResult returns; the two are
     * different types.
     */
    @Override
    public Observable<com.main.partner.device.model.LoginDeviceList> getDeviceInfo() {
        return delegate.getDeviceInfo();
    }

    @Override
    public Observable<DeviceCategory> getDeviceSetting() {
        return delegate.getDeviceSetting();
    }

    @Override
    public Observable<TitledResult> checkUsername(String fullname) {
        return delegate.checkUsername(fullname);
    }

    @Override
    public Observable<EmptyDataResponse> setUserInfo(ProfileParameters parameters) {
        return delegate.setUserInfo(parameters);
    }

    @Override
    public Observable<AgreeContractEntry> fetchAgreement(RequestParams params) {
        return delegate.fetchAgreement(params);
    }

    @Override
    public Observable<UnusualLoginResponse> getDeviceLog() {
        return delegate.getDeviceLog();
    }

    /**
     * The integer arguments in this group are forwarded without mapping or validation, so only
     * values the delegate understands have any effect.
     */
    @Override
    public Observable<LoginDevice> fetchSetting(int model) {
        return delegate.fetchSetting(model);
    }

    /**
     * Returns the user model LoginDeviceList imported above, not the device model type of the same
     * name returned by getDeviceInfo.
     */
    @Override
    public Observable<LoginDeviceList> fetchTaskResult(int value) {
        return delegate.fetchTaskResult(value);
    }

    @Override
    public Observable<OperationResponse> fetchCodeByType(int isBind) {
        return delegate.fetchCodeByType(isBind);
    }

    /**
     * The type code and password are forwarded together in the order given.
     */
    @Override
    public Observable<OperationResponse> fetchVerifyCode(int type, String password) {
        return delegate.fetchVerifyCode(type, password);
    }

    @Override
    public Observable<OperationResponse> getLoginCode() {
        return delegate.getLoginCode();
    }

    @Override
    public Observable<CheckPwdModel> fetchAuthorization(String password, String userId) {
        return delegate.fetchAuthorization(password, userId);
    }

    @Override
    public Observable<ContentResult> getSessionInfo() {
        return delegate.getSessionInfo();
    }

    @Override
    public Observable<OkResult> getBindState() {
        return delegate.getBindState();
    }

    @Override
    public Observable<NoticeModel> getAccountBackup() {
        return delegate.getAccountBackup();
    }

    @Override
    public Observable<BaseRxModel> getBaseInfo() {
        return delegate.getBaseInfo();
    }

    /**
     * Last forwarder. The class is not abstract, so any method added to UserApi needs a matching
     * override here or this class stops compiling.
     */
    @Override
    public Observable<AuthInfoResult> getQuota() {
        return delegate.getQuota();
    }
}
