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

/**
 * The account calls that the login, profile, device and security screens make: UserApiImpl answers
 * them over the network, StubUserApi answers locally, ForwardingUserApi passes them on.
 */
public interface UserApi {
    Observable<Result> getProfile();

    Observable<UserIdResult> checkAccount(String account, String encryptedPassword);

    Observable<LoginResult> loginWithPassword(NormalLoginParameters parameters);

    Observable<LoginResult> loginWithCaptcha(TokenParameters parameters);

    Observable<LoginResult> reloginWithPassword(NormalLoginParameters parameters);

    Observable<LoginResult> verifyTwoStep(VerifyTwoStepParameters parameters);

    Observable<LoginResult> loginWithThird(ThirdLoginParameters parameters);

    Observable<LoginResult> loginWithQQ(QQLoginParameters parameters);

    Observable<LoginResult> loginWithAlipay(AlipayLoginParameters parameters);

    Observable<LoginResult> loginWithWeibo(WeiboLoginParameters parameters);

    Observable<LoginResult> loginWithAccount(String account);

    Observable<ThirdBindCheckResult> bindThirdAccount(ThirdBindParameters parameters);

    Observable<EmptyResultModel> checkRegister(SignedAccessParameters parameters);

    Observable<EmptyDataModel> getAccountSettings();

    Observable<RegisterResult> sendVerifyCode(String account, String code);

    Observable<RegisterResult> registerAccount(String accessToken, String password, String confirmedPassword);

    Observable<RegisterResult> sendSmsCode(String mobile, String countryCode);

    Observable<SecurityInfo> getSecurityInfo();

    Observable<LoginResult> register(RegisterParameters parameters);

    Observable<ConfirmResponse> changePassword(String encryptedPassword, String encryptedNewPassword);

    Observable<ConfirmResponse> resetPassword(String encryptedPassword, String encryptedNewPassword);

    Observable<NotifyResult> bindMobile(BindMobileParameters parameters);

    Observable<NotifyResult> requestBindCode(String code, String mobile, String countryCode);

    Observable<TaskResult> getUserByName(String account);

    Observable<FlagResult> fetchCaptcha(boolean force, String sign, boolean state);

    Observable<AckResult> getPrivacySettings();

    Observable<NamedResult> getInfoList();

    Observable<WechatTokenResponse> checkMobile(@NonNull String wechatToken);

    Observable<WechatUserInfoResponse> updateProfile(String url, String logintoken);

    Observable<ThirdKeyResult> thirdAuthLogin(ThirdAuthInfo parameters);

    Observable<SimpleResult> verifyMobile(String channel, String mobile, String code);

    Observable<RetryInfo> verifyIdentity(String account, String appkey, String encryptedPassword);

    Observable<SettingAndResetSafeKeyResult> resetSafeKey(String safeKey);

    Observable<LoginResult> loginWithQrCode(ResetPasswordParameters parameters);

    Observable<ExpireResult> getNotice(String password);

    Observable<CheckOldPasswordModel> getOldPasswordState();

    Observable<NoErrorResult> getLinkedAccounts();

    Observable<CheckOldPasswordModel> getPasswordStatus();

    Observable<com.main.partner.device.model.LoginLogList> fetchDeviceList(int page, int pageSize);

    Observable<com.main.partner.device.model.LoginDeviceList> getDeviceInfo();

    Observable<DeviceCategory> getDeviceSetting();

    Observable<TitledResult> checkUsername(String fullname);

    Observable<EmptyDataResponse> setUserInfo(ProfileParameters parameters);

    Observable<AgreeContractEntry> fetchAgreement(RequestParams params);

    Observable<UnusualLoginResponse> getDeviceLog();

    Observable<LoginDevice> fetchSetting(int model);

    Observable<LoginDeviceList> fetchTaskResult(int value);

    Observable<OperationResponse> fetchCodeByType(int isBind);

    Observable<OperationResponse> fetchVerifyCode(int type, String password);

    Observable<OperationResponse> getLoginCode();

    Observable<CheckPwdModel> fetchAuthorization(String password, String userId);

    Observable<ContentResult> getSessionInfo();

    Observable<OkResult> getBindState();

    Observable<NoticeModel> getAccountBackup();

    Observable<BaseRxModel> getBaseInfo();

    Observable<AuthInfoResult> getQuota();

    boolean hasRemoteSession();
}
