/*
 * Shows the account security screen, with rows for login password, safe key, two-step
 * verification, bound phone, WeChat and QQ binding, gesture and fingerprint locks, and recent
 * device logins. The security info comes from the presenter that reaches this class through
 * safeKeyView, and is cached in securityInfo; tapping a row that needs it stores an action code in
 * pendingAction, and loads the info first if it is not cached. When the info arrives,
 * handleSecurityAction runs the queued action. EventBus events from other screens patch the cache
 * in place or drop it and reload it. Device count and unusual-login text come from LoginPresenter
 * through loginView.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.FingerprintHelper;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.PushManager;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.view.setting.CustomSettingView;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.device.activity.DeviceMainActivity;
import com.main.partner.device.activity.DevicesLoginLogActivity;
import com.main.partner.device.fragment.LastDeviceLoginListener;
import com.main.partner.device.model.LastLoginInfo;
import com.main.partner.device.model.LoginDeviceList;
import com.main.partner.device.model.UnusualLoginInfo;
import com.main.partner.device.model.UnusualLoginResponse;
import com.main.partner.settings.activity.FingerStateActivity;
import com.main.partner.settings.activity.LockPreferenceActivity;
import com.main.partner.user.cache2.DelegatingAccountRepository;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.LocalAccountRepository;
import com.main.partner.user.cache2.RemoteAccountRepository;
import com.main.partner.user.cache2.UserApiImpl;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user2.activity.SettingLockPwdTransitionActivity;
import com.main.partner.user2.activity.ThirdOpenBindActivity;
import com.melverel.user.activity.ThirdBindDetailActivity;
import com.main.partner.user2.activity.SettingPassWordValidateActivity;
import com.main.partner.user.configration.event.PasswordUpdateEvent;
import com.main.partner.user.configration.event.SafeKeySetEvent;
import com.main.partner.user.configration.safekey.presenter.SafeKeyInteractor;
import com.main.partner.user.configration.safekey.presenter.SafeKeySettingPresenter;
import com.main.partner.user.configration.safekey.view.VersionView;
import com.main.partner.user.event.AccessTokenEvent;
import com.main.partner.user.event.AuthResultEvent;
import com.main.partner.user.event.FlagEvent;
import com.main.partner.user.event.NotifyEvent;
import com.main.partner.user.event.ResetEvent;
import com.main.partner.user.event.SecretKeyStateEvent;
import com.main.partner.user.event.ShowDialogEvent;
import com.main.partner.user.event.ThirdUserEvent;
import com.main.partner.user.event.ReloadEvent;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.partner.user.gesturelock.GestureLockPrefs;
import com.main.partner.user.login.WeChatLoginManager;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.model.EmptyResultModel;
import com.main.partner.user.model.SecurityInfo;
import com.main.partner.user.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdKeyResult;
import com.main.partner.user.model.ThirdUserInfo;
import com.main.partner.user.parameters.SignedAccessParameters;
import com.main.partner.user.parameters.ThirdBindParameters;
import com.main.partner.user.presenter.LoginPresenter;
import com.main.partner.user.presenter.LoginViewWrapper;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.main.partner.user.presenter.StubThirdAuthPresenter;
import com.main.partner.user.presenter.ThirdAuthPresenter;
import com.main.partner.user.presenter.ThirdAuthView;
import com.main.partner.user.presenter.ThirdBindPresenterImpl;
import com.main.partner.user.view.BindPhoneDialog;
import com.main.world.message.chat.DigestUtils;
import com.tencent.tauth.Tencent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 安全中心
 */
public class SafeAndPrivacyActivity extends BaseCommonActivity implements LastDeviceLoginListener, VersionView {
    @BindView(R.id.dynamic_password)
    CustomSettingView mTwoStepVerify;

    @BindView(R.id.bind_phone)
    CustomSettingView mBindPhone;

    @BindView(R.id.update_pwd)
    CustomSettingView csvUpdatePassword;

    @BindView(R.id.bind_third_account)
    CustomSettingView mBindWechat;

    @BindView(R.id.content_layout)
    View mContentLayout;

    /**
     * Cached account security state; null means not loaded yet or dropped by NotifyEvent or
     * ResetEvent, and each row handler that needs it triggers loadSecurityInfo instead of acting.
     */
    SecurityInfo securityInfo;

    //手势密码设置
    @BindView(R.id.app_lock)
    CustomSettingView app_lock;
    //安全密码
    @BindView(R.id.safe_password)
    CustomSettingView safe_password;

    //指纹密码
    @BindView(R.id.finger_lock)
    CustomSettingView fingStatePwd;
    /**
     * Current fingerprint prompt; createFingerprintDialog replaces it, onPause stops it and
     * onDestroy clears it.
     */
    FingerprintDialog fingerprintDialog;

    @BindView(R.id.tv_login_exception_record)
    TextView tvLoginExceptionRecord;
    @BindView(R.id.csv_login_manage)
    CustomSettingView csvLoginManage;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.bind_qq_account)
    CustomSettingView mBindQQ;

    @BindView(R.id.tv_finger_lock_line)
    TextView tvFingerLockLine;

    /**
     * Set by getVersionResult: isSet mirrors hasLock, newSafeKey is isNew || !hasLock; isSet also
     * survives recreation through onSaveInstanceState and parseIntent.
     */
    boolean newSafeKey, isSet;
    private SafeKeyInteractor safeKeyInteractor;
    /**
     * Bundle key under which isSet is saved and restored.
     */
    private final String tagKey = "isSet_tag";
    /**
     * Queued row action for handleSecurityAction: 1 two-step verify, 2 bound phone, 3 WeChat, 4
     * login password, 5 QQ, 0 none; reset when the action runs, when loading fails, or when the
     * progress dialog is dismissed.
     */
    int pendingAction;

    /**
     * Assigned only in bindView, reached through setPresenter; loadSecurityInfo, validatePassword
     * and onSafePwdClick call it, so it must be set before they run.
     */
    SafeKeyView safeKeyPresenter;
    /**
     * Assigned only in attachView; used for third-party auth callbacks and released in onDestroy.
     */
    ThirdAuthView thirdAuthView;

    private LoginPresenter loginPresenter;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // Without a saved state isSet keeps its default until getVersionResult fills it; with one,
        // a missing key reads as true.
        if (savedInstanceState != null) {
            isSet = savedInstanceState.getBoolean(tagKey, true);
        }
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.account_and_safe));
        // 判断硬件设备是否支持指纹功能
        if (FingerprintHelper.getInstance().isFingerprintAvailable()) {
            fingStatePwd.setVisibility(View.VISIBLE);
            tvFingerLockLine.setVisibility(View.VISIBLE);
        } else {
            fingStatePwd.setVisibility(View.GONE);
            tvFingerLockLine.setVisibility(View.GONE);
        }
    }

    /**
     * Receives LoginPresenter results and writes them into the login management row and the
     * unusual login text.
     */
    LoginViewWrapper loginView = new LoginViewWrapper() {
        @Override
        public void onDeviceCheck(LoginDeviceList loginList) {
            // A successful check with a null device list leaves the subtitle unchanged; with 3
            // devices the subtitle reads "3".
            if (loginList.isState()) {
                ArrayList<?> deviceItems = loginList.getDevices();
                if (deviceItems == null) {
                    return;
                }
                csvLoginManage.setSubTitle(deviceItems.size() + "");
            } else {
                ToastUtils.show(SafeAndPrivacyActivity.this, loginList.getMessage(), 2);
            }
        }

        @Override
        public void onDeviceEvent(UnusualLoginResponse body) {
            UnusualLoginInfo logInfo = body.getUnusual();
            if (logInfo != null) {
                // The time is multiplied by the long 1000L, so a seconds value becomes
                // milliseconds without int overflow; the text is the relative time, a space, then
                // the city directly followed by the wrapped IP.
                tvLoginExceptionRecord.setText(TimeFormatter.getInstance().formatRelativeAgo(1000L * logInfo.getTime()).toString()
                        .concat(" ")
                        .concat(String.format("%1$s%2$s", logInfo.getCity(), DeviceUtils.wrapInParentheses(logInfo.getIp())))
                );
                tvLoginExceptionRecord.setVisibility(View.VISIBLE);
            } else {
                tvLoginExceptionRecord.setVisibility(View.GONE);
            }
        }

        @Override
        public void showTip(String message) {
            ToastUtils.show(SafeAndPrivacyActivity.this, message, 2);
        }
    };

    /**
     * Receives SafeKeyPresenterImpl callbacks; besides updating the UI it drives the pendingAction
     * flow once security info arrives.
     */
    private SafeKeyPresenter safeKeyView = new SafeKeyViewWrapper() {
        @Override
        public void setPresenter(SafeKeyView view) {
            bindView((SafeKeyView) view);
        }

        @Override
        public void showSaving(boolean saving) {
            // While saving, a user dismissal of the progress dialog clears pendingAction, so a
            // cancelled load does not fire the queued action later.
            if (saving) {
                showProgress();
                progressDialog.setDismissListener((DialogInterface.OnDismissListener) this::onProgressDismissed);
            } else {
                // The listener is removed before dismissProgress, so this programmatic dismissal
                // does not clear pendingAction.
                if (progressDialog != null) {
                    progressDialog.setDismissListener((DialogInterface.OnDismissListener) null);
                }
                dismissProgress();
            }
        }

        private void onProgressDismissed(DialogInterface dialog) {
            pendingAction = 0;
        }

        @Override
        public void showSecurityInfo(SecurityInfo securityInfo) {
            // The cache is stored before updateSubTitles and the pending checks, since both read
            // the field.
            SafeAndPrivacyActivity.this.securityInfo = securityInfo;
            csvUpdatePassword.setSubTitle(securityInfo.isSetPwd() ? getString(R.string.update) : getString(R.string.no_setting));
            updateSubTitles();
            // Replays the click that was waiting for data; without a safe mobile and without
            // lifetime VIP, the bind phone dialog is shown instead and pendingAction is left as
            // is.
            if (pendingAction > 0) {
                if (SafeAndPrivacyActivity.this.securityInfo == null) {
                    loadSecurityInfo();
                    return;
                }
                if (!AccountManager2.isLifetimeVip() && !SafeAndPrivacyActivity.this.securityInfo.hasSafeMobile()) {
                    showBindPhoneDialog();
                    return;
                }
                handleSecurityAction();
            }
            WeChatLoginManager weChatLoginManager = new WeChatLoginManager(SafeAndPrivacyActivity.this);
            // The WeChat row is hidden only when WeChat is not installed and no WeChat account is
            // bound, so a bound account stays visible for unbinding; the QQ row below follows the
            // same rule.
            if (!weChatLoginManager.isWeChatInstalled() && !SafeAndPrivacyActivity.this.securityInfo.hasWeChatUserName()) {
                mBindWechat.setVisibility(View.GONE);
            } else {
                mBindWechat.setVisibility(View.VISIBLE);
            }
            if (!PushManager.getInstance().isQQInstalled(SafeAndPrivacyActivity.this) && !SafeAndPrivacyActivity.this.securityInfo.hasQqNickName()) {
                mBindQQ.setVisibility(View.GONE);
            } else {
                mBindQQ.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void showSecurityInfoError(int code, String msg, SecurityInfo securityInfo) {
            // A failed load drops the queued action, so a later successful load does not run it
            // unexpectedly.
            pendingAction = 0;
        }

        @Override
        public void bindView(SafeKeyView view) {
            safeKeyPresenter = view;
        }

        @Override
        public void showCheckOldPassword(CheckOldPasswordModel oldPasswordModel) {
            NewUpdatePassWordActivity.launch(SafeAndPrivacyActivity.this, securityInfo.getSafeMobile());
        }

        @Override
        public void showCheckError(String msg, int state) {
            // State 40108035 gets a dialog with a forget-password button; every other state is
            // shown as a toast.
            if (state == 40108035) {
                showPasswordErrorDialog(msg);
            } else ToastUtils.show(SafeAndPrivacyActivity.this, msg, 2);
        }

        @Override
        public void showOldPasswordResult(CheckOldPasswordModel oldPasswordModel) {
            // The fingerprint prompt starts only when online; it uses newSafeKey and isSet from
            // the last getVersionResult.
            if (!NetworkUtils.isNetworkAvailable(SafeAndPrivacyActivity.this)) {
                ToastUtils.showNetworkError(SafeAndPrivacyActivity.this);
                return;
            }
            createFingerprintDialog().startVerification(newSafeKey, isSet);
        }

        @Override
        public void showMessageWithCode(String message, int state) {
            // Skips building a toast or dialog for an activity that is already finishing.
            if (isFinishing()) {
                return;
            }
            switch (state) {
                // States 40101032 and Integer.MAX_VALUE are toasts; any other state opens a dialog
                // that offers the forgotten safe key flow.
                case 40101032:
                case Integer.MAX_VALUE:
                    ToastUtils.show(SafeAndPrivacyActivity.this, message, 2);
                    break;

                default:
                    View view = getLayoutInflater().inflate(R.layout.alert_dialog_sample_content, null);
                    TextView textView = (TextView) view.findViewById(R.id.message);
                    textView.setText(message);
                    new AlertDialog.Builder(SafeAndPrivacyActivity.this).setView(view)
                            .setPositiveButton(getString(R.string.safe_pwd_forget),
                                    (dialog1, which) -> onForgetPasswordClicked(dialog1, which))
                            .setCancelable(true).setNegativeButton(getString(R.string.cancel), (dialogInterface, i) ->
                                    dialogInterface.dismiss())
                            .setCancelable(true).create().show();
                    break;
            }
        }

        private void onForgetPasswordClicked(DialogInterface dialog1, int which) {
            // With an account mobile the safe key reset starts with validation of that mobile;
            // otherwise gotoUpdateSecretKey decides between the update screen and the bind phone
            // dialog.
            if (!TextUtils.isEmpty(DiskApplication.getInstance().getAccount().getMobile())) {
                new EmptyBaseBuilder(SafeAndPrivacyActivity.this)
                        .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                        .setFromSetting(true)
                        .setUserId(AccountManager2.getUserId())
                        .setTargetClass(UpdateSecretKeyValidateActivity.class).start();

            } else {
                gotoUpdateSecretKey();
            }
        }

        @Override
        public void showLoading(boolean loading) {
            if (loading) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

    };
    /**
     * Receives third-party binding callbacks from ThirdBindPresenterImpl; thirdAuthView is what it
     * attaches through setPresenter.
     */
    private ThirdAuthPresenter thirdAuthPresenter = new StubThirdAuthPresenter() {
        @Override
        public void setPresenter(ThirdAuthView view) {
            attachView((ThirdAuthView) view);
        }

        @Override
        public void onLoadingChanged(boolean loading) {
            if (loading) {
                showProgress();
            } else {
                dismissProgress();
            }
        }

        @Override
        public void onRefresh(ThirdKeyResult info) {
            ToastUtils.showResource(SafeAndPrivacyActivity.this, R.string.has_bind_third_account, 2);
        }

        @Override
        public void onAuthSuccess(ThirdAuthInfo authInfo, ThirdUserInfo userInfo) {
            // Reads securityInfo without a null check, so auth success is only expected after
            // security info has loaded; the account country is passed on as the country code for
            // the bind screen.
            CountryCodes.CountryCode code = new CountryCodes.CountryCode();
            code.ios2 = securityInfo.getCountry();
            ThirdBindParameters parameters = new ThirdBindParameters(authInfo, userInfo, false);
            new ThirdBindBuilder(SafeAndPrivacyActivity.this).setThirdBindParameters(parameters)
                    .setMobile(securityInfo.getMobile())
                    .setFromSetting(true)
                    .setCountryCode(code)
                    .setTargetClass(ThirdOpenBindActivity.class)
                    .start();
        }

        @Override
        public void onBindSuccess(EmptyResultModel model) {
            super.onBindSuccess(model);
            ToastUtils.show(SafeAndPrivacyActivity.this, getString(R.string.bind_mobile_succ), 1);
            // Reloads security info so the binding subtitles show the new account.
            loadSecurityInfo();
        }

        @Override
        public void onFailure(int state, String msg) {
            ToastUtils.show(SafeAndPrivacyActivity.this, msg, 2);
        }

        @Override
        public void onError(int code, String errorMessage) {
            ToastUtils.show(SafeAndPrivacyActivity.this, errorMessage);
        }

        @Override
        public void attachView(ThirdAuthView view) {
            thirdAuthView = view;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_of_safe_and_privacy;
    }

    @Override
    protected void resetToolbarFocus() {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy; every onEventMainThread
        // handler below depends on it.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.account_and_safe));

        // The same ForwardingUserApi is shared by the safe key, third-party bind and login
        // presenters.
        ForwardingUserApi api = new ForwardingUserApi(new UserApiImpl(this));
        // the presenters hand themselves to their views through setPresenter
        new SafeKeyPresenterImpl(this.safeKeyView, api);
        new ThirdBindPresenterImpl(thirdAuthPresenter, api);
        // The presenters are created before loadSecurityInfo, which needs safeKeyPresenter, and
        // loginPresenter before loadDeviceList, which calls it.
        safeKeyInteractor = new SafeKeySettingPresenter(this);
        loadSecurityInfo();
        DelegatingAccountRepository repository = new DelegatingAccountRepository(new RemoteAccountRepository(this), new LocalAccountRepository(this));
        loginPresenter = new LoginPresenter(loginView, api, repository);
        loadDeviceList();
        loginPresenter.loadDeviceStatus();
    }

    private void loadDeviceList() {
        loginPresenter.loadDeviceList();
    }

    /**
     * A settings ResetEvent only refreshes the device count; the user ResetEvent handler further
     * down drops the security cache instead.
     */
    public void onEventMainThread(com.main.partner.settings.event.ResetEvent event) {
        if (event != null) {
            loadDeviceList();
        }
    }

    /**
     * Lock subtitles and the safe key version are refreshed on every resume, because they are
     * changed from screens launched here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateLockStates();
        safeKeyInteractor.loadSafeKeyVersion();
    }

    /**
     * The fingerprint row reads as open when either GestureLockPrefs.isUnlocked or
     * isSafeFingerEnabled is true.
     */
    private void updateLockStates() {
        app_lock.setSubTitle(getString(GestureLockPrefs.hasPattern(this) ? R.string.lock_state_open : R.string.lock_state_close));
        fingStatePwd.setSubTitle(getString(GestureLockPrefs.isUnlocked(SafeAndPrivacyActivity.this) || GestureLockPrefs.isSafeFingerEnabled(SafeAndPrivacyActivity.this) ? R.string.lock_state_open : R.string.lock_state_close));
    }

    /**
     * Offline, only a toast is shown and nothing is requested, so pendingAction stays queued until
     * a later load succeeds or a progress dismissal clears it.
     */
    final void loadSecurityInfo() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        safeKeyPresenter.loadSecurityInfo();
    }

    /**
     * Queues action 4 before the checks, so a missing cache leads to the password flow once the
     * load returns; this path requires a safe mobile even for lifetime VIP accounts.
     */
    @OnClick(R.id.update_pwd)
    public void onUpdatePwdClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        pendingAction = 4;
        if (securityInfo == null) {
            loadSecurityInfo();
            return;
        }
        if (!securityInfo.hasSafeMobile()) {
            showBindPhoneDialog();
            return;
        }
        handleSecurityAction();
    }

    @OnClick(2131298753)
    void gotoLoginManage() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        DeviceMainActivity.launch(this, 1);
    }

    /**
     * 跳转设备信息管理
     */
    @OnClick(2131297171)
    void gotoLoginManage1() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        DeviceMainActivity.launch(this);
    }

    /**
     * 跳转账号安全中心
     */
    @OnClick(R.id.csv_security_center)
    void gotoSecurityCenter() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            new AppealParamsBuilder(this).setSourceUrl("https://security.vendor.example/?is_app=1").setTargetClass(SecurityCenterActivity.class).start();
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * No action is queued here: with no cached info the tap only starts a load and must be
     * repeated. Lifetime VIP accounts skip the safe mobile requirement.
     */
    @OnClick(R.id.safe_password)
    public void onSafePwdClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        if (securityInfo == null) {
            loadSecurityInfo();
            return;
        }
        if (AccountManager2.isLifetimeVip() || securityInfo.hasSafeMobile()) {
            safeKeyPresenter.checkOldPassword();
        } else {
            showBindPhoneDialog();
        }

    }

    /**
     * Unlike most rows there is no network or safe mobile check here; handleSecurityAction passes
     * the two-step and trust states to the verify screen.
     */
    @OnClick(R.id.dynamic_password)
    public void onDynamicPwdClick() {
        pendingAction = 1;
        if (securityInfo == null) {
            loadSecurityInfo();
            return;
        }
        handleSecurityAction();
    }

    @OnClick(R.id.two_step_verify_trust_device_list)
    public void onTrustListClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        // The trust flag passed on is the cached one, which FlagEvent keeps current.
        if (securityInfo == null) {
            loadSecurityInfo();
            return;
        }
        TrustDevicesListActivity.launch(this, securityInfo.isTrustDevice());
    }

    /**
     * Without a safe mobile the bind flow opens directly; with one, action 2 opens the bound
     * mobile screen.
     */
    @OnClick(R.id.bind_phone)
    public void onBindPhoneClick() {
        pendingAction = 2;
        if (securityInfo == null) {
            loadSecurityInfo();
            return;
        }
        if (!securityInfo.hasSafeMobile()) {
            gotoBindMobile();
            return;
        }
        handleSecurityAction();
    }

    @OnClick(R.id.app_lock)
    public void onLockSettingClick() {
        // With no gesture pattern saved the setup flow opens; otherwise the lock preference screen
        // does.
        if (!GestureLockPrefs.hasPattern(this)) {
            SettingLockPwdTransitionActivity.launch(this);
        } else {
            LockPreferenceActivity.launch(this);
        }
    }

    /**
     * Queues action 3; without a safe mobile a bind phone dialog with the WeChat hint is created
     * instead.
     */
    @OnClick(R.id.bind_third_account)
    public void onThirdAccountClick() {
        pendingAction = 3;
        if (securityInfo == null) {
            loadSecurityInfo();
            return;
        }
        if (!securityInfo.hasSafeMobile()) {
            new BindPhoneDialog(this, getString(R.string.safe_bind_phone_hint1));
            return;
        }
        handleSecurityAction();
    }

    /**
     * Queues action 5; without a safe mobile a bind phone dialog with the QQ hint is created
     * instead.
     */
    @OnClick(R.id.bind_qq_account)
    public void onQQAccountClick() {
        pendingAction = 5;
        if (securityInfo == null) {
            loadSecurityInfo();
            return;
        }
        if (!securityInfo.hasSafeMobile()) {
            new BindPhoneDialog(this, getString(R.string.safe_bind_qq_and_bind_phone));
            return;
        }
        handleSecurityAction();
    }

    @OnClick(2131298903)
    public void onLoginManagerClick() {
        DevicesLoginLogActivity.launch(this);
    }

    private void checkNetworkThenValidate() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        validatePassword();
    }

    /**
     * Needs security info loaded; a null cache is treated as a network failure. isSet and
     * newSafeKey are handed over as "is_set" and "is_new" extras.
     */
    @OnClick(R.id.finger_lock)
    void onBindFingerClicK() {//绑定指纹锁定
        if (securityInfo != null) {
            Intent intent = new Intent(this, FingerStateActivity.class);
            intent.putExtra("is_set", isSet);
            intent.putExtra("is_new", newSafeKey);
            startActivity(intent);
        } else {
            ToastUtils.showNetworkError(SafeAndPrivacyActivity.this);
        }
    }

    /**
     * Reads securityInfo directly, so callers check it first. With no login password the
     * set-password flow opens with the display name as mobile; otherwise the old password is
     * requested.
     */
    private void validatePassword() {
        if (!securityInfo.isSetPwd()) {
            new UpdateBuilder(this).setMobile(AccountManager2.getUserDisplayName()).setFromSetting(true).setUserId(AccountManager2.getUserId()).setTargetClass(SettingPassWordValidateActivity.class).start();
            return;
        }
        safeKeyPresenter.loadOldPassword();
    }

    private void launchPasswordValidate(SafeKeySetEvent event) {
        new UpdateBuilder(this).setMobile(DiskApplication.getInstance().getAccount().getMobile())
                .setUserId(AccountManager2.getUserId())
                .setTargetClass(SettingPassWordValidateActivity.class).start();
    }

    /**
     * Cancel has no listener, so it only closes the dialog; the positive button leads to the
     * forgotten password flow.
     */
    private void showTooManyAttemptsDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.password_modify_input_error_too_much).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.password_modify_input_error_too_much_find, (dialog1, which) -> onFindPasswordClicked(dialog1, which)).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onFindPasswordClicked(DialogInterface dialog1, int which) {
        // The forgotten password flow needs an account mobile; without one the bind phone dialog
        // is shown.
        if (!TextUtils.isEmpty(DiskApplication.getInstance().getAccount().getMobile())) {
            new UpdateBuilder(this).setForgetPassword(true)
                    .setFromSetting(true).setMobile(DiskApplication.getInstance().getAccount().getMobile())
                    .setUserId(AccountManager2.getUserId())
                    .setTargetClass(SettingPassWordValidateActivity.class).start();

        } else {
            showBindPhoneDialog();
        }
    }

    private void showBindPhoneDialog() {
        new BindPhoneDialog(this);
    }

    private void gotoBindMobile() {
        new BindMobileNextBuilder(this).setTargetClass(BindMobileTransitionActivity.class).start();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from arriving while the presenters and the fingerprint
        // dialog are being released.
        EventBus.getDefault().unregister(this);
        if (safeKeyPresenter != null) {
            safeKeyPresenter.release();
        }
        if (thirdAuthView != null) {
            thirdAuthView.release();
        }
        if (fingerprintDialog != null) {
            fingerprintDialog.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any third-party loading indicator is hidden and an active fingerprint prompt is stopped
        // when the screen leaves the foreground.
        thirdAuthView.hideLoading();
        Logger.e("Finger", getClass().getSimpleName() + " onPause cancel");
        if (fingerprintDialog != null) {
            fingerprintDialog.stop();
        }

    }

    /**
     * Result of a safe key attempt: success with non-empty data continues to password validation,
     * state 10000 shows the too-many-attempts dialog, and any other result shows the message and
     * restarts validation if info is cached.
     */
    public void onEventMainThread(SafeKeySetEvent event) {
        if (event != null) {
            dismissProgress();
            if (event.success && !TextUtils.isEmpty(event.data)) {
                launchPasswordValidate(event);
            } else if (event.state == 10000) {
                showTooManyAttemptsDialog();
            } else {
                ToastUtils.show(this, event.message);
                if (securityInfo != null) {
                    validatePassword();
                }
            }

        }
    }

    /**
     * Applies the new two-step state locally for an immediate subtitle change, then reloads from
     * the server anyway.
     */
    public void onEventMainThread(SecretKeyStateEvent event) {
        if (securityInfo != null) {
            securityInfo.setTwoStepSwitch(event.getState());
            updateSubTitles();
        }
        loadSecurityInfo();
    }

    public void onEventMainThread(FlagEvent event) {
        if (securityInfo != null) {
            securityInfo.setTrustDevice(event.isFlag());
        }
    }

    /**
     * A missing cache, or a login event without a third-party user, forces a reload; otherwise a
     * login stores the third-party id as the WeChat name and a logout clears it. For example,
     * isLoggedIn true with hasThirdUser false reloads.
     */
    public void onEventMainThread(ThirdUserEvent event) {
        if (securityInfo == null || (event.isLoggedIn() && !event.hasThirdUser())) {
            loadSecurityInfo();
            return;
        }
        if (event.isLoggedIn()) {
            securityInfo.setWeChatUserName(event.getThirdUserId());
        } else {
            securityInfo.setWeChatUserName(null);
        }
        updateSubTitles();
    }

    /**
     * With info cached, the QQ nickname is replaced by an empty string and the subtitles refreshed
     * without a reload.
     */
    public void onEventMainThread(ReloadEvent event) {
        if (securityInfo == null) {
            loadSecurityInfo();
        } else {
            securityInfo.setQqNickName("");
            updateSubTitles();
        }
    }

    public void onEventMainThread(ShowDialogEvent event) {
        if (securityInfo != null) {
            securityInfo.setSetPwd(true);
        }
    }


    //开启安全密码
    public void onEventMainThread(AuthResultEvent event) {
        if (event != null) {
            if (!SafeAndPrivacyActivity.this.isSet) {
                ToastUtils.show(SafeAndPrivacyActivity.this, getString(R.string.safe_key_open_success), 1);
            } else {
                ToastUtils.show(SafeAndPrivacyActivity.this, getString(R.string.update_success), 1);
            }
            SafeAndPrivacyActivity.this.isSet = true;
            SafePasswordActivity.launch(SafeAndPrivacyActivity.this, newSafeKey, SafeAndPrivacyActivity.this.isSet, DigestUtils.toHexString(event.getMessage()), securityInfo != null ? securityInfo.getSafeMobile() : null);
        }

    }

    public void onEventMainThread(PasswordUpdateEvent event) {
        if (event != null) {
            // The set-or-updated choice must come before setSetPwd(true) below, or it would always
            // read as updated.
            if (securityInfo != null && !securityInfo.isSetPwd()) {
                ToastUtils.showResource(this, R.string.setting_success, 1);
            } else {
                ToastUtils.show(this, getString(R.string.update_success), 1);
            }
            csvUpdatePassword.setSubTitle(getString(R.string.update));
        }
        if (securityInfo != null) {
            securityInfo.setSetPwd(true);
        }

    }

    /**
     * Drops the cache so that any tap before the reload returns loads it again instead of using
     * stale data.
     */
    public void onEventMainThread(NotifyEvent event) {
        securityInfo = null;
        loadSecurityInfo();
    }

    public void onEventMainThread(ResetEvent event) {
        if (event != null) {
            securityInfo = null;
            loadSecurityInfo();
        }
    }

    /**
     * Does nothing while the cache is null. Open two-step verification shows a lock icon with 8 dp
     * padding; the phone row shows the safe mobile itself when one is bound.
     */
    final void updateSubTitles() {
        if (securityInfo != null) {
            mTwoStepVerify.setSubTitle(getString(securityInfo.isTwoStepSwitch() ? R.string.account_safe_two_step_verify_status_open : R.string.account_safe_two_step_verify_status_close));
            if (securityInfo.isTwoStepSwitch()) {
                mTwoStepVerify.setSubTitleCompoundDrawables(R.drawable.ic_two_step_lock, 0, 0, 0);
                mTwoStepVerify.setSubTitleCompoundDrawablePadding(CommonUtils.dpToPx(this, 8.0F));
            } else {
                mTwoStepVerify.setSubTitleCompoundDrawables(0, 0, 0, 0);
                mTwoStepVerify.setSubTitleCompoundDrawablePadding(0);
            }
            mBindPhone.setSubTitle(securityInfo.hasSafeMobile() ? securityInfo.getSafeMobile() : getString(R.string.account_safe_bind_mobile_status_close));
            mBindWechat.setSubTitle(getString(securityInfo.hasWeChatUserName() ? R.string.account_safe_bind_wechat_status_open : R.string.account_safe_bind_wechat_status_close));
            mBindQQ.setSubTitle(getString(securityInfo.hasQqNickName() ? R.string.account_safe_bind_wechat_status_open : R.string.account_safe_bind_wechat_status_close));
        }
    }

    /**
     * Runs the action stored in pendingAction against the cached info, which must be non-null, and
     * then resets it to 0; the offline return in case 5 skips the reset, leaving 5 queued.
     */
    final void handleSecurityAction() {
        switch (pendingAction) {
            case 1:
                new SecurityVerifyIntent(SafeAndPrivacyActivity.this).setTwoStepOpen(securityInfo.isTwoStepSwitch()).setTrustDevice(securityInfo.isTrustDevice()).setCountryCode(CountryCodes.CountryCode.create(securityInfo.getCountry(), securityInfo.getCountryCode()))
                        .setMobile(securityInfo.getMobile()).setSafeMobile(securityInfo.getSafeMobile()).setFromSetting(true).setTargetClass(VerifySwitchTransitionActivity.class).start();
                break;
            case 2:
                // Cases 2 and 3 act only when a safe mobile exists; otherwise they do nothing but
                // still clear the queue.
                if (securityInfo.hasSafeMobile()) {
                    AccountMobileHasBindActivity.launch(SafeAndPrivacyActivity.this, securityInfo);
                }
                break;
            case 3:
                if (securityInfo.hasSafeMobile()) {

                    // A bound WeChat account opens its detail screen for unbinding; otherwise the
                    // bind request goes through thirdAuthView.
                    if (securityInfo.hasWeChatUserName()) {
                        ThirdBindDetailActivity.launch(SafeAndPrivacyActivity.this, securityInfo.getWeChatUserName());
                    } else {
                        bindWeChat();
                    }
                }
                break;
            case 4:
                checkNetworkThenValidate();
                break;
            case 5:
                if (!NetworkUtils.isNetworkAvailable(SafeAndPrivacyActivity.this)) {
                    ToastUtils.showNetworkError(SafeAndPrivacyActivity.this);
                    return;
                }
                // A bound QQ account opens the unbind screen; otherwise the QQ login starts, and
                // its result returns through onActivityResult.
                if (securityInfo.hasQqNickName()) {
                    UnbindQQActivity.launch(this, securityInfo.getQqNickName());
                } else {
                    PushManager.getInstance().loginQQ(this);
                }

                break;
            default:
                break;
        }
        pendingAction = 0;
    }

    /**
     * Hands the third-party access token to thirdAuthView; the event is dropped if no view is
     * attached.
     */
    public void onEventMainThread(AccessTokenEvent event) {
        if (thirdAuthView != null) {
            SignedAccessParameters signedAccessParameters = new SignedAccessParameters();
            signedAccessParameters.setAccessToken(event.getAccessToken());
            thirdAuthView.showAuthInfo(signedAccessParameters);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; request code 11101 is forwarded to
        // Tencent.handleResultData with the QQ listener from PushManager.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 11101:
                Tencent.handleResultData(data, PushManager.getInstance().qqListener);
                break;
            default:
                break;
        }
    }

    private void bindWeChat() {
        thirdAuthView.showToast("wechat");
    }

    final void gotoUpdateSecretKey() {
        // Depends on the account's bound mobile flag rather than on securityInfo.
        if (DiskApplication.getInstance().getAccount().isBindMobile()) {
            UpdateSecretKeyActivity.launch(this, true);
        } else {
            showBindPhoneDialog();
        }
    }


    /**
     * Same forget and cancel choices as showTooManyAttemptsDialog, with the server message as
     * text.
     */
    public void showPasswordErrorDialog(final String message) {

        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(getString(R.string.upomp_lthj_forget_password),
                        (dialog1, which) -> onPasswordErrorForgetClicked(dialog1, which)).setCancelable(true).setNegativeButton(getString(R.string.cancel), SafeAndPrivacyActivity::dismissDialog)
                .setCancelable(true).create().show();
    }

    private void onPasswordErrorForgetClicked(DialogInterface dialog1, int which) {
        if (!TextUtils.isEmpty(DiskApplication.getInstance().getAccount().getMobile())) {
            new UpdateBuilder(this).setForgetPassword(true)
                    .setFromSetting(true).setMobile(DiskApplication.getInstance().getAccount().getMobile())
                    .setUserId(AccountManager2.getUserId())
                    .setTargetClass(SettingPassWordValidateActivity.class).start();

        } else {
            showBindPhoneDialog();
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }


    public static void launch(Context context) {
        Intent intent = new Intent(context, SafeAndPrivacyActivity.class);
        context.startActivity(intent);
    }


    /**
     * the safe key change , get version result
     *
     * @param result  : the request is ok
     * @param isNew   : is new safe key
     * @param hasLock : has lock
     */
    @Override
    public void getVersionResult(boolean result, boolean isNew, boolean hasLock) {
        newSafeKey = isNew || !hasLock;
        isSet = hasLock;
        // The subtitle is only written when the view is bound and the request succeeded.
        if (safe_password == null) {
            return;
        }
        if (!result) {
            return;
        }

        if (hasLock) {
            safe_password.setSubTitle(getString(R.string.lock_state_open));
        } else {
            safe_password.setSubTitle(getString(R.string.lock_state_close));
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Restored in parseIntent on recreation.
        outState.putBoolean(tagKey, isSet);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onGetLastDeviceLogin(LastLoginInfo lastLoginInfo) {
        // Scrolls back to the top 100 ms after the last device login arrives, after the content
        // has laid out.
        scrollView.postDelayed(SafeAndPrivacyActivity.this::scrollToTop, 100);
    }

    private void scrollToTop() {
        // The delayed task may run after scrollView has been cleared, hence the null check.
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.e("Finger", getClass().getSimpleName() + " onStop cancel");
    }

    final FingerprintDialog createFingerprintDialog() {
        // The previous dialog is cleared before it is replaced, so only one fingerprint prompt is
        // kept.
        if (fingerprintDialog != null) fingerprintDialog.clear();
        fingerprintDialog = new FingerprintDialog(this, new FingerprintCallback() {
            @Override
            public void onSuccess(String result) {
                // Fingerprint success opens the safe key screen with no password.
                SafePasswordActivity.launch(SafeAndPrivacyActivity.this, newSafeKey, isSet, null, securityInfo.getSafeMobile());
            }

            @Override
            public void onCancel() {
                // Cancelling falls back to safe key entry; only a successful entry opens the safe
                // key screen, with the hex-encoded password.
                new ValidateSecretLauncher(SafeAndPrivacyActivity.this)
                        .setSelfMobile(securityInfo.getSafeMobile())
                        .setValidateSecretListener(this::onValidateResult)
                        .launch(ValidateSecretKeyActivity.class);
            }

            private void onValidateResult(boolean result, String password, String ticket) {
                if (!result) {
                    return;
                }
                SafePasswordActivity.launch(SafeAndPrivacyActivity.this, newSafeKey, isSet, DigestUtils.toHexString(password), securityInfo.getSafeMobile());
            }

            @Override
            public void onError(int state, String msg) {

            }

            @Override
            public void onFallback() {

            }

        });
        return fingerprintDialog;
    }
}
