/*
 * Stands in for the user API when no network operations are available: almost every method throws
 * IllegalArgumentException with the message "not support" as soon as it is called, before any
 * Observable exists. hasRemoteSession is the one method that does real work: it builds a FileStore
 * from the held Context and returns the boolean from its delete call. checkRegister,
 * getAccountSettings and checkMobile return null instead of throwing. No call order is required,
 * and the Context is the only state kept.
 */
package com.main.partner.user.cache2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.main.common.component.base.BaseRxModel;
import com.main.partner.device.model.DeviceCategory;
import com.main.partner.device.model.LoginDeviceList;
import com.main.partner.device.model.LoginLogList;
import com.main.partner.device.model.UnusualLoginResponse;
import com.main.partner.settings.model.AgreeContractEntry;
import com.main.partner.user.cache.FileStore;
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

public class StubUserApi implements UserApi {
    /**
     * Only hasRemoteSession reads this field, handing it to a new FileStore on each call; every
     * other method ignores it along with its own arguments.
     */
    private final Context context;

    /**
     * Keeps the Context without checking it; no other setup happens here.
     */
    public StubUserApi(Context context) {
        this.context = context;
    }

    /**
     * The throw happens at call time, not through onError. The exception leaves the method before
     * an Observable is returned, so operators such as onErrorResumeNext on the caller's chain
     * never see it. A caller has to catch it around the call itself.
     */
    @Override
    public Observable<Result> getProfile() {
        throw new IllegalArgumentException("not support");
    }

    /**
     * Neither argument is read, so any email and mobile, including null, lead to the same
     * exception.
     */
    @Override
    public Observable<UserIdResult> checkAccount(String email, String mobile) {
        throw new IllegalArgumentException("not support");
    }

    /**
     * Returns FileStore.delete's result directly. A fresh FileStore is built from the Context on
     * every call, so two calls in a row each run delete, and the second sees whatever the first
     * left behind.
     */
    @Override
    public boolean hasRemoteSession() {
        return new FileStore(context).delete();
    }

    /**
     * The password, captcha, relogin and two-step login methods below share the LoginResult type,
     * but none of them reaches a request. Each throws before touching its parameters object, so a
     * null params goes unnoticed.
     */
    @Override
    public Observable<LoginResult> loginWithPassword(NormalLoginParameters params) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<LoginResult> loginWithCaptcha(TokenParameters params) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<LoginResult> reloginWithPassword(NormalLoginParameters params) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<LoginResult> verifyTwoStep(VerifyTwoStepParameters params) {
        throw new IllegalArgumentException("not support");
    }

    /**
     * The provider-specific login methods that follow throw the same way, and none of their
     * parameter objects is ever read.
     */
    @Override
    public Observable<LoginResult> loginWithThird(ThirdLoginParameters params) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<LoginResult> loginWithQQ(QQLoginParameters params) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<LoginResult> loginWithAlipay(AlipayLoginParameters params) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<LoginResult> loginWithWeibo(WeiboLoginParameters params) {
        throw new IllegalArgumentException("not support");
    }

    /**
     * The account string is not examined, so an empty or null account gets the same exception as
     * any other value.
     */
    @Override
    public Observable<LoginResult> loginWithAccount(String account) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<ThirdBindCheckResult> bindThirdAccount(ThirdBindParameters params) {
        throw new IllegalArgumentException("not support");
    }

    /**
     * The three code-sending methods declare RegisterResult streams, but here each one throws
     * before any request object is created.
     */
    @Override
    public Observable<RegisterResult> sendVerifyCode(String email, String mobile) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<RegisterResult> registerAccount(String token, String code, String userName) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<RegisterResult> sendSmsCode(String appId, String bundleId) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<SecurityInfo> getSecurityInfo() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<LoginResult> register(RegisterParameters params) {
        throw new IllegalArgumentException("not support");
    }

    /**
     * changePassword and resetPassword each receive two raw password strings, which this class
     * neither reads nor keeps.
     */
    @Override
    public Observable<ConfirmResponse> changePassword(String old, String current) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<ConfirmResponse> resetPassword(String old, String current) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<NotifyResult> bindMobile(BindMobileParameters params) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<NotifyResult> requestBindCode(String userName, String email, String mobile) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<TaskResult> getUserByName(String userName) {
        throw new IllegalArgumentException("not support");
    }

    /**
     * Both boolean flags and the string are ignored, so every combination of inputs ends in the
     * same exception.
     */
    @Override
    public Observable<FlagResult> fetchCaptcha(boolean status, String alipay, boolean needInfo) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<AckResult> getPrivacySettings() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<NamedResult> getInfoList() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<WechatUserInfoResponse> updateProfile(String status, String type) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<ThirdKeyResult> thirdAuthLogin(ThirdAuthInfo authInfo) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<SimpleResult> verifyMobile(String userName, String email, String mobile) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<RetryInfo> verifyIdentity(String userName, String email, String mobile) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<SettingAndResetSafeKeyResult> resetSafeKey(String userName) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<LoginResult> loginWithQrCode(ResetPasswordParameters params) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<CheckPwdModel> fetchAuthorization(String status, String cache) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<ExpireResult> getNotice(String status) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<CheckOldPasswordModel> getOldPasswordState() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<NoErrorResult> getLinkedAccounts() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<CheckOldPasswordModel> getPasswordStatus() {
        throw new IllegalArgumentException("not support");
    }

    /**
     * The second int is named context and hides the Context field inside this method; it goes
     * unused here, as does status.
     */
    @Override
    public Observable<LoginLogList> fetchDeviceList(int status, int context) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<LoginDeviceList> getDeviceInfo() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<DeviceCategory> getDeviceSetting() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<TitledResult> checkUsername(String userName) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<EmptyDataResponse> setUserInfo(ProfileParameters params) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<AgreeContractEntry> fetchAgreement(RequestParams params) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<UnusualLoginResponse> getDeviceLog() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<LoginDevice> fetchSetting(int status) {
        throw new IllegalArgumentException("not support");
    }

    /**
     * The return type is the LoginDeviceList from the user model package, written in full because
     * the imported LoginDeviceList comes from the device model package. They are two distinct
     * types.
     */
    @Override
    public Observable<com.main.partner.user.model.LoginDeviceList> fetchTaskResult(int status) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<OperationResponse> fetchCodeByType(int status) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<OperationResponse> fetchVerifyCode(int status, String userName) {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<OperationResponse> getLoginCode() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<ContentResult> getSessionInfo() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<OkResult> getBindState() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<NoticeModel> getAccountBackup() {
        throw new IllegalArgumentException("not support");
    }

    /**
     * This and getQuota take no arguments, so the exception is the only possible outcome.
     */
    @Override
    public Observable<BaseRxModel> getBaseInfo() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<AuthInfoResult> getQuota() {
        throw new IllegalArgumentException("not support");
    }

    /**
     * Unlike the throwing methods, this and the next two return null without reading the Context
     * or their arguments. A caller must check for null before subscribing or chaining operators,
     * or a NullPointerException follows.
     */
    @Override
    public Observable<EmptyResultModel> checkRegister(SignedAccessParameters params) {
        return null;
    }

    @Override
    public Observable<EmptyDataModel> getAccountSettings() {
        return null;
    }

    @Override
    public Observable<WechatTokenResponse> checkMobile(@NonNull String code) {
        return null;
    }
}
