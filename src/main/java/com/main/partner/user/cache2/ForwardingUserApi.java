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

/**
 * Passes every UserApi call straight to the wrapped instance, so a subclass can override just the
 * calls it wants to change and inherit the rest unchanged.
 */
public class ForwardingUserApi implements UserApi {

    /**
     * Every forwarded method calls this instance; it is set once in a constructor and never
     * replaced.
     */
    @NonNull
    private final UserApi delegate;

    /**
     * Only the first argument is stored; calls are forwarded to it alone.
     */
    public ForwardingUserApi(@NonNull UserApi delegate, @NonNull UserApi other) {
        this.delegate = delegate;
    }

    public ForwardingUserApi(@NonNull UserApi delegate) {
        this.delegate = delegate;
    }

    /**
     * Answered here without asking the delegate, so this always reports false whatever the wrapped
     * instance would say.
     */
    @Override
    public boolean hasRemoteSession() {
        return false;
    }

    /**
     * Returns the delegate's observable as is, with no extra operators, so scheduling and error
     * handling are whatever the delegate sets up.
     */
    @Override
    public rx.c_2<Result> getProfile() {
        return delegate.getProfile();
    }

    @Override
    public rx.c_2<UserIdResult> checkAccount(String account, String encryptedPassword) {
        return delegate.checkAccount(account, encryptedPassword);
    }

    /**
     * Password, captcha, two-step and third-party logins all forward unchanged; none of them adds
     * caching or touches the stored session here.
     */
    @Override
    public rx.c_2<LoginResult> loginWithPassword(NormalLoginParameters parameters) {
        return delegate.loginWithPassword(parameters);
    }

    @Override
    public rx.c_2<LoginResult> loginWithCaptcha(TokenParameters parameters) {
        return delegate.loginWithCaptcha(parameters);
    }

    @Override
    public rx.c_2<LoginResult> reloginWithPassword(NormalLoginParameters parameters) {
        return delegate.reloginWithPassword(parameters);
    }

    @Override
    public rx.c_2<LoginResult> verifyTwoStep(VerifyTwoStepParameters parameters) {
        return delegate.verifyTwoStep(parameters);
    }

    @Override
    public rx.c_2<LoginResult> loginWithThird(ThirdLoginParameters parameters) {
        return delegate.loginWithThird(parameters);
    }

    @Override
    public rx.c_2<LoginResult> loginWithQQ(QQLoginParameters parameters) {
        return delegate.loginWithQQ(parameters);
    }

    @Override
    public rx.c_2<LoginResult> loginWithAlipay(AlipayLoginParameters parameters) {
        return delegate.loginWithAlipay(parameters);
    }

    @Override
    public rx.c_2<LoginResult> loginWithWeibo(WeiboLoginParameters parameters) {
        return delegate.loginWithWeibo(parameters);
    }

    @Override
    public rx.c_2<LoginResult> loginWithAccount(String account) {
        return delegate.loginWithAccount(account);
    }

    @Override
    public rx.c_2<ThirdBindCheckResult> bindThirdAccount(ThirdBindParameters parameters) {
        return delegate.bindThirdAccount(parameters);
    }

    @Override
    public rx.c_2<EmptyResultModel> checkSignedAccess(SignedAccessParameters parameters) {
        return delegate.checkSignedAccess(parameters);
    }

    @Override
    public rx.c_2<EmptyDataModel> getAccountSettings() {
        return delegate.getAccountSettings();
    }

    @Override
    public rx.c_2<RegisterResult> sendVerifyCode(String account, String code) {
        return delegate.sendVerifyCode(account, code);
    }

    @Override
    public rx.c_2<RegisterResult> registerAccount(String accessToken, String password, String confirmedPassword) {
        return delegate.registerAccount(accessToken, password, confirmedPassword);
    }

    @Override
    public rx.c_2<RegisterResult> sendSmsCode(String mobile, String countryCode) {
        return delegate.sendSmsCode(mobile, countryCode);
    }

    @Override
    public rx.c_2<SecurityInfo> getSecurityInfo() {
        return delegate.getSecurityInfo();
    }

    @Override
    public rx.c_2<LoginResult> submitRegister(RegisterParameters parameters) {
        return delegate.submitRegister(parameters);
    }

    /**
     * The passwords arrive already encrypted by the caller; this layer neither encrypts nor checks
     * them.
     */
    @Override
    public rx.c_2<ConfirmResponse> changePassword(String encryptedPassword, String encryptedNewPassword) {
        return delegate.changePassword(encryptedPassword, encryptedNewPassword);
    }

    @Override
    public rx.c_2<ConfirmResponse> resetPassword(String encryptedPassword, String encryptedNewPassword) {
        return delegate.resetPassword(encryptedPassword, encryptedNewPassword);
    }

    @Override
    public rx.c_2<NotifyResult> bindMobile(BindMobileParameters parameters) {
        return delegate.bindMobile(parameters);
    }

    @Override
    public rx.c_2<NotifyResult> requestBindCode(String code, String mobile, String countryCode) {
        return delegate.requestBindCode(code, mobile, countryCode);
    }

    @Override
    public rx.c_2<TaskResult> getUserByName(String account) {
        return delegate.getUserByName(account);
    }

    @Override
    public rx.c_2<FlagResult> fetchCaptcha(boolean force, String sign, boolean state) {
        return delegate.fetchCaptcha(force, sign, state);
    }

    @Override
    public rx.c_2<AckResult> getPrivacySettings() {
        return delegate.getPrivacySettings();
    }

    @Override
    public rx.c_2<NamedResult> getInfoList() {
        return delegate.getInfoList();
    }

    @Override
    public rx.c_2<WechatTokenResponse> checkMobile(@NonNull String wechatToken) {
        return delegate.checkMobile(wechatToken);
    }

    @Override
    public rx.c_2<WechatUserInfoResponse> updateProfile(String url, String logintoken) {
        return delegate.updateProfile(url, logintoken);
    }

    @Override
    public rx.c_2<ThirdKeyResult> thirdAuthLogin(ThirdAuthInfo parameters) {
        return delegate.thirdAuthLogin(parameters);
    }

    @Override
    public rx.c_2<SimpleResult> verifyMobile(String channel, String mobile, String code) {
        return delegate.verifyMobile(channel, mobile, code);
    }

    @Override
    public rx.c_2<RetryInfo> verifyIdentity(String account, String appkey, String encryptedPassword) {
        return delegate.verifyIdentity(account, appkey, encryptedPassword);
    }

    @Override
    public rx.c_2<SettingAndResetSafeKeyResult> resetSafeKey(String safeKey) {
        return delegate.resetSafeKey(safeKey);
    }

    @Override
    public rx.c_2<LoginResult> resetPasswordLogin(ResetPasswordParameters parameters) {
        return delegate.resetPasswordLogin(parameters);
    }

    @Override
    public rx.c_2<ExpireResult> getNotice(String password) {
        return delegate.getNotice(password);
    }

    @Override
    public rx.c_2<CheckOldPasswordModel> getOldPasswordState() {
        return delegate.getOldPasswordState();
    }

    @Override
    public rx.c_2<NoErrorResult> getLinkedAccounts() {
        return delegate.getLinkedAccounts();
    }

    @Override
    public rx.c_2<CheckOldPasswordModel> getPasswordStatus() {
        return delegate.getPasswordStatus();
    }

    /**
     * Written with the full package name because a LoginDeviceList from the user model package is
     * also imported, and the short names would clash.
     */
    @Override
    public rx.c_2<com.main.partner.device.model.LoginLogList> fetchDeviceList(int page, int pageSize) {
        return delegate.fetchDeviceList(page, pageSize);
    }

    /**
     * This is the device package's LoginDeviceList, not the imported user-model one that
     * fetchTaskResult returns.
     */
    @Override
    public rx.c_2<com.main.partner.device.model.LoginDeviceList> getDeviceInfo() {
        return delegate.getDeviceInfo();
    }

    @Override
    public rx.c_2<DeviceCategory> getDeviceSetting() {
        return delegate.getDeviceSetting();
    }

    @Override
    public rx.c_2<TitledResult> checkUsername(String fullname) {
        return delegate.checkUsername(fullname);
    }

    @Override
    public rx.c_2<EmptyDataResponse> saveProfile(ProfileParameters parameters) {
        return delegate.saveProfile(parameters);
    }

    @Override
    public rx.c_2<AgreeContractEntry> fetchAgreement(RequestParams params) {
        return delegate.fetchAgreement(params);
    }

    @Override
    public rx.c_2<UnusualLoginResponse> getDeviceLog() {
        return delegate.getDeviceLog();
    }

    @Override
    public rx.c_2<LoginDevice> fetchSetting(int model) {
        return delegate.fetchSetting(model);
    }

    /**
     * Here the short name means the imported user-model LoginDeviceList, unlike getDeviceInfo.
     */
    @Override
    public rx.c_2<LoginDeviceList> fetchTaskResult(int value) {
        return delegate.fetchTaskResult(value);
    }

    @Override
    public rx.c_2<OperationResponse> fetchCodeByType(int isBind) {
        return delegate.fetchCodeByType(isBind);
    }

    @Override
    public rx.c_2<OperationResponse> fetchVerifyCode(int type, String password) {
        return delegate.fetchVerifyCode(type, password);
    }

    @Override
    public rx.c_2<OperationResponse> getLoginCode() {
        return delegate.getLoginCode();
    }

    @Override
    public rx.c_2<CheckPwdModel> fetchAuthorization(String password, String userId) {
        return delegate.fetchAuthorization(password, userId);
    }

    @Override
    public rx.c_2<ContentResult> getSessionInfo() {
        return delegate.getSessionInfo();
    }

    @Override
    public rx.c_2<OkResult> getBindState() {
        return delegate.getBindState();
    }

    @Override
    public rx.c_2<NoticeModel> getAccountBackup() {
        return delegate.getAccountBackup();
    }

    @Override
    public rx.c_2<BaseRxModel> getBaseInfo() {
        return delegate.getBaseInfo();
    }

    @Override
    public rx.c_2<AuthInfoResult> getQuota() {
        return delegate.getQuota();
    }
}
