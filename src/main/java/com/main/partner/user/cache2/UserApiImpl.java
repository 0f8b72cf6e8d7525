/*
 * Implements UserApi by building a request object from the held Context plus the caller's
 * arguments and returning the Observable from its execute call. getProfile is the one composed
 * path. It runs LoginSignRequest, saves each SignatureResult into a FileStore, and passes the
 * result to PassportUrls.initSignLibrary, which decides between a success Result and an error.
 * bindMobile may set a custom cookie first, getInfoList goes through a login manager's
 * requestAuth, and hasRemoteSession throws. Each call constructs its own objects, so the Context
 * is the only state carried between calls.
 */
package com.main.partner.user.cache2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.ResultException;
import com.main.partner.device.model.DeviceCategory;
import com.main.partner.device.model.LoginDeviceList;
import com.main.partner.device.model.LoginLogList;
import com.main.partner.device.model.UnusualLoginResponse;
import com.main.partner.device.request.UnusualLoginLogRequest;
import com.main.partner.settings.model.AgreeContractEntry;
import com.main.partner.user.cache.FileStore;
import com.main.partner.user.login.WeChatLoginManager;
import com.main.partner.user.request.AgreementRecordRequest;
import com.main.partner.user.request.AlipayAuthInfoRequest;
import com.main.partner.user.request.AlipayLoginRequest;
import com.main.partner.user.request.AuthorizeLoginRequest;
import com.main.partner.user.request.BindMobileRequest;
import com.main.partner.user.request.BindQqRequest;
import com.main.partner.user.request.CancelCloseRequest;
import com.main.partner.user.request.ChangeMobileRequest;
import com.main.partner.user.request.CheckAccountRequest;
import com.main.partner.user.request.CheckOldPasswordRequest;
import com.main.partner.user.request.LoginDeviceRequest;
import com.main.partner.user.request.LoginLogRequest;
import com.main.partner.user.request.LogoutManageRequest;
import com.main.partner.user.request.OnlineLoginRequest;
import com.main.partner.user.request.RadarProtocolRequest;
import com.main.partner.user.request.RemainBalanceRequest;
import com.main.partner.user.request.ThirdBindCheckRequest;
import com.main.partner.user.request.TwoStepVerifyRequest;
import com.main.partner.user.request.WarningGetRequest;
import com.main.partner.user.request.LogoutRequest;
import com.main.partner.user.request.UnbindPhoneRequest;
import com.main.partner.user.request.NormalLoginRequest;
import com.main.partner.user.request.LoginSignRequest;
import com.main.partner.user.request.QqLoginRequest;
import com.main.partner.user.request.UnbindQqRequest;
import com.main.partner.user.request.RegisterRequest;
import com.main.partner.user.request.SecurityInfoRequest;
import com.main.partner.user.request.GlobalActionRequest;
import com.main.partner.user.request.SetUserRequest;
import com.main.partner.user.request.SafeKeyRequest;
import com.main.partner.user.request.SmsLoginRequest;
import com.main.partner.user.request.ThirdBindRequest;
import com.main.partner.user.request.ThirdLoginRequest;
import com.main.partner.user.request.DeviceTrustRequest;
import com.main.partner.user.request.DeviceDeleteRequest;
import com.main.partner.user.request.DeviceDetailRequest;
import com.main.partner.user.request.DeviceEditRequest;
import com.main.partner.user.request.DeviceListRequest;
import com.main.partner.user.request.PasswordUpdateBySmsRequest;
import com.main.partner.user.request.PasswordUpdateByOldRequest;
import com.main.partner.user.request.CheckCodeRequest;
import com.main.partner.user.request.SmsLoginCodeRequest;
import com.main.partner.user.request.SmsMobileCodeRequest;
import com.main.partner.user.request.SmsUidCodeRequest;
import com.main.partner.user.request.TwoStepLoginRequest;
import com.main.partner.user.request.WechatTokenRequest;
import com.main.partner.user.request.WechatUnbindRequest;
import com.main.partner.user.request.WechatUserInfoRequest;
import com.main.partner.user.request.SinaLoginRequest;
import com.main.partner.user.request.CheckSsoRequest;
import com.main.partner.user.request.CheckOldPasswordErrorTimesRequest;
import com.main.partner.user.request.SecurityKeyErrorTimesRequest;
import com.main.partner.user.request.WarningCloseRequest;
import com.main.partner.user.request.ResetPasswordBySmsRequest;
import com.main.partner.user.model.AuthInfoResult;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.model.ConfirmResponse;
import com.main.partner.user.model.ContentResult;
import com.main.partner.user.model.EmptyDataResponse;
import com.main.partner.user.model.ExpireResult;
import com.main.partner.user.model.FlagResult;
import com.main.partner.user.model.NamedResult;
import com.main.partner.user.model.NoticeModel;
import com.main.partner.user.model.OkResult;
import com.main.partner.user.model.RetryInfo;
import com.main.partner.user.model.SecurityInfo;
import com.main.partner.user.model.SettingAndResetSafeKeyResult;
import com.main.partner.user.model.SimpleResult;
import com.main.partner.user.model.ThirdAuthInfo;
import com.main.partner.user.model.EmptyResultModel;
import com.main.partner.user.model.EmptyDataModel;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.model.ThirdBindCheckResult;
import com.main.partner.user.model.ThirdKeyResult;
import com.main.partner.user.model.UserIdResult;
import com.main.partner.user.model.WechatTokenResponse;
import com.main.partner.user.model.WechatUserInfoResponse;
import com.main.partner.user.model.LoginDevice;
import com.main.partner.user.model.OperationResponse;
import com.main.partner.user.model.AckResult;
import com.main.partner.user.model.CheckPwdModel;
import com.main.partner.user.model.TitledResult;
import com.main.partner.user.model.NoErrorResult;
import com.main.partner.user.model.NotifyResult;
import com.main.partner.user.model.TaskResult;
import com.main.partner.user.model.Result;
import com.main.partner.user.model.SignatureResult;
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
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class UserApiImpl implements UserApi {
    /**
     * This is the only field, and every request and helper built in this class receives it. In
     * fetchDeviceList it must be reached as this.context because a parameter has the same name.
     */
    private final Context context;

    public UserApiImpl(Context context) {
        this.context = context;
    }

    /**
     * A new FileStore is built per call, and the save in doOnNext writes into that instance. The
     * returned stream emits Result.success() for each signature that initSignLibrary accepts and
     * fails with an error for the first one it rejects.
     */
    @Override
    public Observable<Result> getProfile() {
        final FileStore store = new FileStore(context);
        Observable.defer(() -> loadFromStore(store));
        // The signature returned by the server is saved to the store before the session is checked.
        Action1<SignatureResult> saveAction = store::save;
        // This is a raw Observable, so the typed Action1 and Func1 cast each item to
        // SignatureResult when they run, and the final return is an unchecked conversion to
        // Observable<Result>. If store.save throws, RxJava 1 delivers that exception through
        // onError, and the session check is skipped for that item.
        Observable signatureObservable = new LoginSignRequest(context).execute().doOnNext(saveAction);
        Func1<SignatureResult, Boolean> stateFilter = UserApiImpl::isStateValid;
        Func1<SignatureResult, Observable> sessionCheck = this::checkSessionState;
        // flatMap subscribes to one inner Observable per emitted signature. An error from
        // LoginSignRequest passes straight through without ever reaching checkSessionState.
        return signatureObservable.flatMap(sessionCheck);
    }

    /**
     * Observable.just captures the value of store.load() when this method runs, not when a
     * subscriber arrives, so the read happens at call time.
     */
    private static Observable loadFromStore(FileStore store) {
        return Observable.just(store.load());
    }

    /**
     * A null result yields false instead of a NullPointerException; a non-null result yields its
     * isState() flag.
     */
    private static Boolean isStateValid(SignatureResult result) {
        return result != null && result.isState();
    }

    /**
     * Turns initSignLibrary's boolean into a one-item stream. true gives Result.success(); false
     * gives Result.failure(-100) wrapped by ResultException.wrap, which subscribers receive in
     * onError rather than onNext.
     */
    private Observable checkSessionState(SignatureResult result) {
        if (PassportUrls.initSignLibrary(context, result)) {
            return Observable.just(Result.success());
        } else {
            return Observable.error(ResultException.wrap(Result.failure(-100)));
        }
    }

    @Override
    public Observable<UserIdResult> checkAccount(String email, String mobile) {
        return new CheckAccountRequest(context, email, mobile).execute();
    }

    /**
     * Each login method from here to bindThirdAccount maps one-to-one onto a request class built
     * from the Context and the caller's parameters. The execute() Observable is returned
     * unchanged, with no retry, caching or mapping added here.
     */
    @Override
    public Observable<LoginResult> loginWithPassword(NormalLoginParameters params) {
        return new NormalLoginRequest(context, params).execute();
    }

    @Override
    public Observable<LoginResult> loginWithCaptcha(TokenParameters params) {
        return new AuthorizeLoginRequest(context, params).execute();
    }

    /**
     * Takes the same NormalLoginParameters type as loginWithPassword, but executes
     * SmsLoginRequest, so the two differ only in which request class runs.
     */
    @Override
    public Observable<LoginResult> reloginWithPassword(NormalLoginParameters params) {
        return new SmsLoginRequest(context, params).execute();
    }

    @Override
    public Observable<LoginResult> verifyTwoStep(VerifyTwoStepParameters params) {
        return new TwoStepLoginRequest(context, params).execute();
    }

    @Override
    public Observable<LoginResult> loginWithThird(ThirdLoginParameters params) {
        return new ThirdLoginRequest(context, params).execute();
    }

    @Override
    public Observable<LoginResult> loginWithQQ(QQLoginParameters params) {
        return new QqLoginRequest(context, params).execute();
    }

    @Override
    public Observable<LoginResult> loginWithAlipay(AlipayLoginParameters params) {
        return new AlipayLoginRequest(context, params).execute();
    }

    @Override
    public Observable<LoginResult> loginWithWeibo(WeiboLoginParameters params) {
        return new SinaLoginRequest(context, params).execute();
    }

    /**
     * The account string goes straight to CancelCloseRequest without an emptiness check here.
     */
    @Override
    public Observable<LoginResult> loginWithAccount(String account) {
        return new CancelCloseRequest(context, account).execute();
    }

    @Override
    public Observable<ThirdBindCheckResult> bindThirdAccount(ThirdBindParameters params) {
        return new ThirdBindRequest(context, params).execute();
    }

    /**
     * What this method and getAccountSettings send is decided by BindQqRequest and
     * UnbindQqRequest, whatever the method names suggest. Changes should follow those request
     * classes.
     */
    @Override
    public Observable<EmptyResultModel> checkRegister(SignedAccessParameters params) {
        return new BindQqRequest(context, params).execute();
    }

    @Override
    public Observable<EmptyDataModel> getAccountSettings() {
        return new UnbindQqRequest(context).execute();
    }

    /**
     * This is the only operation with no request behind it. It throws IllegalArgumentException
     * synchronously, so callers get it from the call itself rather than from an Observable.
     */
    @Override
    public boolean hasRemoteSession() {
        throw new IllegalArgumentException("not support");
    }

    @Override
    public Observable<SecurityInfo> getSecurityInfo() {
        return new SecurityInfoRequest(context).execute();
    }

    @Override
    public Observable<LoginResult> register(RegisterParameters params) {
        return new RegisterRequest(context, params).execute();
    }

    /**
     * Executes PasswordUpdateBySmsRequest, while resetPassword executes
     * PasswordUpdateByOldRequest. Both forward the two strings in the order given, and since both
     * are String a swapped call site compiles unnoticed.
     */
    @Override
    public Observable<ConfirmResponse> changePassword(String old, String current) {
        return new PasswordUpdateBySmsRequest(context, old, current).execute();
    }

    @Override
    public Observable<ConfirmResponse> resetPassword(String old, String current) {
        return new PasswordUpdateByOldRequest(context, old, current).execute();
    }

    /**
     * params must be non-null, because getCookie is read before anything runs. TextUtils.isEmpty
     * treats null and an empty string alike, so either leaves the request's own cookie handling
     * untouched. Any non-empty string is set on the request before execute() is called.
     */
    @Override
    public Observable<NotifyResult> bindMobile(BindMobileParameters params) {
        final BindMobileRequest request = new BindMobileRequest(context, params);
        if (!TextUtils.isEmpty(params.getCookie())) {
            request.setCustomCookie(params.getCookie());
        }
        return request.execute();
    }

    @Override
    public Observable<NotifyResult> requestBindCode(String userName, String email, String mobile) {
        return new ChangeMobileRequest(context, userName, email, mobile).execute();
    }

    @Override
    public Observable<TaskResult> getUserByName(String userName) {
        return new UnbindPhoneRequest(context, userName).execute();
    }

    @Override
    public Observable<FlagResult> fetchCaptcha(boolean status, String alipay, boolean needInfo) {
        return new TwoStepVerifyRequest(context, status, alipay, needInfo).execute();
    }

    /**
     * The values go to SmsUidCodeRequest by position. The names declared here differ from the
     * stub's, so the request's constructor order is what counts.
     */
    @Override
    public Observable<RegisterResult> sendVerifyCode(String appId, String bundleId) {
        return new SmsUidCodeRequest(context, appId, bundleId).execute();
    }

    /**
     * Three Strings are forwarded in order. Because they share a type, the compiler cannot catch a
     * caller that swaps the token and password.
     */
    @Override
    public Observable<RegisterResult> registerAccount(String cipherAppId, String password, String token) {
        return new SmsMobileCodeRequest(context, cipherAppId, password, token).execute();
    }

    @Override
    public Observable<RegisterResult> sendSmsCode(String appId, String bundleId) {
        return new SmsLoginCodeRequest(context, appId, bundleId).execute();
    }

    @Override
    public Observable<AckResult> getPrivacySettings() {
        return new WechatUnbindRequest(context).execute();
    }

    /**
     * Unlike its neighbours, this does not call execute() on a request. The Observable comes from
     * requestAuth on a login manager created fresh for each call.
     */
    @Override
    public Observable<NamedResult> getInfoList() {
        return new WeChatLoginManager(context).requestAuth();
    }

    @Override
    public Observable<WechatTokenResponse> checkMobile(@NonNull final String code) {
        return new WechatTokenRequest(context, code).execute();
    }

    @Override
    public Observable<WechatUserInfoResponse> updateProfile(String openId, String accessToken) {
        return new WechatUserInfoRequest(context, openId, accessToken).execute();
    }

    @Override
    public Observable<ThirdKeyResult> thirdAuthLogin(ThirdAuthInfo authInfo) {
        return new ThirdBindCheckRequest(context, authInfo).execute();
    }

    /**
     * The three strings are passed by position to CheckCodeRequest. The next method does the same
     * with RemainBalanceRequest, so argument order must match those constructors.
     */
    @Override
    public Observable<SimpleResult> verifyMobile(String mobile, String email, String cid) {
        return new CheckCodeRequest(context, mobile, email, cid).execute();
    }

    @Override
    public Observable<RetryInfo> verifyIdentity(String appId, String bundleId, String token) {
        return new RemainBalanceRequest(context, appId, bundleId, token).execute();
    }

    @Override
    public Observable<SettingAndResetSafeKeyResult> resetSafeKey(String userName) {
        return new SafeKeyRequest(context, userName).execute();
    }

    @Override
    public Observable<LoginResult> loginWithQrCode(ResetPasswordParameters params) {
        return new ResetPasswordBySmsRequest(context, params).execute();
    }

    @Override
    public Observable<CheckPwdModel> fetchAuthorization(String mobile, String email) {
        return new CheckOldPasswordRequest(context, mobile, email).execute();
    }

    @Override
    public Observable<ExpireResult> getNotice(String userName) {
        return new CheckSsoRequest(context, userName).execute();
    }

    @Override
    public Observable<CheckOldPasswordModel> getOldPasswordState() {
        return new CheckOldPasswordErrorTimesRequest(context).execute();
    }

    @Override
    public Observable<NoErrorResult> getLinkedAccounts() {
        return new LogoutRequest(context).execute();
    }

    @Override
    public Observable<CheckOldPasswordModel> getPasswordStatus() {
        return new SecurityKeyErrorTimesRequest(context).execute();
    }

    /**
     * this.context is the Android Context, while the bare name context is the int parameter, which
     * LoginLogRequest receives as its third argument after status.
     */
    @Override
    public Observable<LoginLogList> fetchDeviceList(int status, int context) {
        return new LoginLogRequest(this.context, status, context).execute();
    }

    @Override
    public Observable<LoginDeviceList> getDeviceInfo() {
        return new LoginDeviceRequest(context).execute();
    }

    @Override
    public Observable<DeviceCategory> getDeviceSetting() {
        return new OnlineLoginRequest(context).execute();
    }

    @Override
    public Observable<TitledResult> checkUsername(String userName) {
        return new LogoutManageRequest(context, userName).execute();
    }

    @Override
    public Observable<EmptyDataResponse> setUserInfo(ProfileParameters params) {
        return new SetUserRequest(context, params).execute();
    }

    @Override
    public Observable<AgreeContractEntry> fetchAgreement(RequestParams params) {
        return new AgreementRecordRequest(context, params).execute();
    }

    @Override
    public Observable<UnusualLoginResponse> getDeviceLog() {
        return new UnusualLoginLogRequest(context).execute();
    }

    /**
     * The device methods here take an int that is forwarded unchanged. No range check is made, so
     * any value, negative ones included, reaches DeviceDetailRequest, DeviceListRequest,
     * DeviceDeleteRequest or DeviceEditRequest.
     */
    @Override
    public Observable<LoginDevice> fetchSetting(int status) {
        return new DeviceDetailRequest(context, status).execute();
    }

    /**
     * The return type is the user model LoginDeviceList, spelled out because the imported
     * LoginDeviceList belongs to the device model package.
     */
    @Override
    public Observable<com.main.partner.user.model.LoginDeviceList> fetchTaskResult(int status) {
        return new DeviceListRequest(context, status).execute();
    }

    @Override
    public Observable<OperationResponse> fetchCodeByType(int status) {
        return new DeviceDeleteRequest(context, status).execute();
    }

    @Override
    public Observable<OperationResponse> fetchVerifyCode(int status, String userName) {
        return new DeviceEditRequest(context, status, userName).execute();
    }

    @Override
    public Observable<OperationResponse> getLoginCode() {
        return new DeviceTrustRequest(context).execute();
    }

    /**
     * The argument-free methods from here to the end each construct a request from the Context
     * alone and return its execute() stream unchanged.
     */
    @Override
    public Observable<ContentResult> getSessionInfo() {
        return new WarningGetRequest(context).execute();
    }

    @Override
    public Observable<OkResult> getBindState() {
        return new WarningCloseRequest(context).execute();
    }

    @Override
    public Observable<NoticeModel> getAccountBackup() {
        return new RadarProtocolRequest(context).execute();
    }

    @Override
    public Observable<BaseRxModel> getBaseInfo() {
        return new GlobalActionRequest(context).execute();
    }

    @Override
    public Observable<AuthInfoResult> getQuota() {
        return new AlipayAuthInfoRequest(context).execute();
    }
}
