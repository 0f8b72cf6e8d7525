/*
 * Drives the account security settings screen. It loads a SecurityInfo snapshot through a security
 * presenter, shows its flags in setting rows, and sends each row tap into a flow in another
 * activity. Taps that need account data go through pendingAction. The tap stores a DO_* code, and
 * handlePendingAction runs it once securityInfo exists. If securityInfo is missing,
 * handlePendingAction starts a load, and the load's success callback runs the tap again. Presenter
 * callbacks, a SafePasswordView implementation and onEventMainThread handlers feed results back
 * and patch or discard the cached securityInfo. Safe-password state is kept apart from it, in
 * isSecretKeySet and isValidateNeeded.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.setting.CustomSettingView;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.settings.activity.LockPreferenceActivity;
import com.main.partner.user.event.SettingChangeEvent;
import com.main.partner.user.event.SecurityInfoResetEvent;
import com.main.partner.user.event.SecurityUpdateEvent;
import com.main.partner.user.event.ThirdBindResultEvent;
import com.melverel.user.activity.ThirdBindDetailActivity;
import com.main.partner.user.activity.UserBaseActivity;
import com.main.partner.user.presenter.SecurityContract;
import com.main.partner.user.mvp.SecurityPresenterImpl;
import com.main.partner.user.mvp.ThirdBindContract;
import com.main.partner.user.presenter.ThirdBindPresenterImpl;
import com.main.partner.user2.data.UserDataManager;
import com.main.partner.user2.data.UserViewDelegate;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user2.configration.event.PasswordSetEvent;
import com.main.partner.user2.configration.event.PasswordValidateEvent;
import com.main.partner.user2.configration.mvp.presenter.SafePasswordPresenter;
import com.main.partner.user2.configration.mvp.presenter.SafePasswordPresenterImpl;
import com.main.partner.user2.configration.mvp.view.SafePasswordView;
import com.main.partner.user2.event.PasswordChangedEvent;
import com.main.partner.user2.event.SafeKeyOpenEvent;
import com.main.partner.user2.lock.AppLockUtils;
import com.main.partner.user2.util.WechatInstallChecker;
import com.main.partner.user2.fragment.DevicesLoginManageListFragment;
import com.main.partner.user2.model.CheckOldPasswordModel;
import com.main.partner.user2.model.SecurityInfo;
import com.main.partner.user2.model.ThirdAccountBoundInfo;
import com.main.partner.user2.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdUserInfo;
import com.main.partner.user2.model.DeviceLoginInfo;
import com.main.partner.user.parameters.ThirdBindParameters;
import com.main.world.message.helper.MessageHelper;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class SafeAndPrivacyActivity extends UserBaseActivity implements SafePasswordView, DevicesLoginManageListFragment.LoginDeviceListener {


    @BindView(R.id.app_lock)
    CustomSettingView app_lock;

    @BindView(R.id.update_pwd)
    CustomSettingView csvUpdatePassword;

    @BindView(R.id.safe_password)
    CustomSettingView safe_password;

    @BindView(R.id.bind_phone)
    CustomSettingView mBindPhone;

    @BindView(R.id.bind_third_account)
    CustomSettingView mBindWechat;

    @BindView(R.id.dynamic_password)
    CustomSettingView mTwoStepVerify;

    @BindView(R.id.content_layout)
    View mContentLayout;

    @BindView(R.id.tv_current_text)
    TextView tvCurrentText;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    /**
     * Codes for pendingAction. Any value above DO_NOTHING means a tap is waiting for
     * handlePendingAction to run it.
     */
    private static final int DO_NOTHING = 0;
    private static final int DO_2SV = 1;
    private static final int DO_BIND_MOBILE = 2;
    private static final int DO_THIRD_BIND = 3;
    private static final int DO_PASSWORD = 4;
    /**
     * Bundle key under which isSecretKeySet is kept across activity recreation.
     */
    private final String isSetTagKey = "isSet_tag";
    /**
     * Null means not loaded yet, or dropped after a password-change or reset event.
     * handlePendingAction and the event handlers check for null before using it.
     */
    private SecurityInfo securityInfo;
    /**
     * Both presenter fields are assigned only in the callbacks' onPresenterSet, so they stay null
     * until each presenter reports itself there.
     */
    private SecurityContract.SecurityPresenter securityPresenter;
    private ThirdBindContract.ThirdBindPresenter thirdBindPresenter;
    private int pendingAction;
    private SafePasswordPresenter safePasswordPresenter;
    /**
     * Both flags are written together in getVersionResult. They decide whether the safe-password
     * screen is preceded by a secret-key check.
     */
    private boolean isValidateNeeded;
    private boolean isSecretKeySet;

    /**
     * Receives the security presenter's results. The object is a SecurityView but is held in a
     * SecurityCallback field, which is how it is handed to SecurityPresenterImpl.
     */
    private SecurityContract.SecurityCallback securityCallback = new SecurityContract.SecurityView() {
        @Override
        public void setPresenter(Object o) {
            onPresenterSet((SecurityContract.SecurityPresenter) o);
        }

        @Override
        public void onLoading(boolean loading) {
            if (loading) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void onError(String errMessage, int errCode) {
            // Error code 40108035 opens the password-error dialog, which has a forget-password
            // button. Every other code only shows a toast.
            if (errCode == 40108035) {
                showPasswordErrorDialog(errMessage);
            } else {
                ToastUtils.show(SafeAndPrivacyActivity.this, errMessage, 2);
            }
        }

        @Override
        public void onSecurityInfoLoaded(SecurityInfo result) {
            securityInfo = result;

            // The subtitle reads "update" when a login password exists and "not set" otherwise.
            csvUpdatePassword.setSubTitle(securityInfo.isPasswordSet() ? getString(R.string.update) : getString(R.string.no_setting));
            refreshSecurityStatus();

            // A tap made before the data arrived is replayed here. For example, tapping bind phone
            // with no cache stores DO_BIND_MOBILE and starts a load, and this branch then runs it.
            if (pendingAction > DO_NOTHING) {
                handlePendingAction();
            }
            // The third-account row is visible if the checker reports the app installed or if an
            // account is already bound. A binding that exists therefore stays reachable even when
            // the app is absent.
            if ((new WechatInstallChecker(SafeAndPrivacyActivity.this).isWechatInstalled()) || securityInfo.isWechatBound()) {
                mBindWechat.setVisibility(View.VISIBLE);
            } else {
                mBindWechat.setVisibility(View.GONE);

            }
        }

        @Override
        public void onSecurityInfoError(int errorCode, String errorMessage, SecurityInfo securityInfo) {
            // Clearing the code stops a later successful load from replaying a stale tap.
            pendingAction = DO_NOTHING;
        }

        @Override
        public void onPasswordValidationRequired(CheckOldPasswordModel model) {
            // Without network no screen opens. Without a cache a load starts and this request is
            // not retried.
            if (!AppUtils.isConnected(SafeAndPrivacyActivity.this)) {
                ToastUtils.showNetworkUnavailable(SafeAndPrivacyActivity.this);
                return;
            }
            if (securityInfo == null) {
                loadSecurityInfo();
                return;
            }
            // The secret key is checked first only when one exists and validation is needed. Its
            // entered text is passed on, encoded by MessageHelper. On the direct path null is
            // passed instead.
            if (isSecretKeySet && isValidateNeeded) {
                new ValidateSecretKeyActivity.Builder(SafeAndPrivacyActivity.this)
                        .setMobile(securityInfo.getMobile()).setCallback((validated, text, token) -> SafePasswordActivity.launch(SafeAndPrivacyActivity.this, isValidateNeeded, isSecretKeySet, MessageHelper.encode(text), securityInfo.getMobile()))
                        .build(ValidateSecretKeyActivity.class)
                        .start();
            } else {
                SafePasswordActivity.launch(SafeAndPrivacyActivity.this, isValidateNeeded, isSecretKeySet, null, securityInfo.getMobile());
            }
        }

        @Override
        public void onPasswordLocked(String message, int errorCode) {
            if (!isFinishing()) {
                new AlertDialog.Builder(SafeAndPrivacyActivity.this)
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.safe_pwd_forget), (dialog, which) -> {
                            // With a mobile on the account, the secret-key validate flow opens in
                            // forget mode. Otherwise resetSecretKey decides whether a mobile must
                            // be bound first.
                            if (!TextUtils.isEmpty(DiskApplication.getInstance().getAccount().getMobile())) {
                                new UpdateSecretKeyValidateActivity.Builder(SafeAndPrivacyActivity.this).setForgetMode(true).setMobile(DiskApplication.getInstance().getAccount().getMobile()).setNeedValidate(true)
                                        .setCountryCode(DiskApplication.getInstance().getAccount().getCountryCode()).build(UpdateSecretKeyValidateActivity.class).start();
                            } else {
                                resetSecretKey();
                            }
                        })
                        .setCancelable(true)
                        .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                        .setCancelable(true)
                        .create().show();
            }
        }

        @Override
        public void onCheckingPassword(boolean checking) {
            // While the check runs, dismissing the loading dialog cancels the waiting tap by
            // clearing pendingAction.
            if (checking) {
                showLoadingDialog(null, true, false);
                loadingDialog.setOnDismissListener((DialogInterface.OnDismissListener) dialog -> pendingAction = DO_NOTHING);
            } else {
                if (loadingDialog != null) {
                    // The listener is detached before the normal dismiss. Otherwise a finished
                    // check would also clear pendingAction.
                    loadingDialog.setOnDismissListener((DialogInterface.OnDismissListener) null);
                }
                dismissLoadingDialog();
            }
        }

        @Override
        public void onPresenterSet(SecurityContract.SecurityPresenter presenter) {
            securityPresenter = presenter;
        }

        @Override
        public void onOldPasswordChecked(CheckOldPasswordModel responseData) {
            // The old password was accepted, so the new-password screen opens with the mobile from
            // the cached info.
            NewUpdatePassWordActivity.launch(SafeAndPrivacyActivity.this, securityInfo.getMobile());
        }
    };
    /**
     * Receives the bind presenter's results. It stores the presenter the same way securityCallback
     * does.
     */
    private ThirdBindContract.ThirdBindCallback thirdBindCallback = new ThirdBindContract.ThirdBindView() {
        @Override
        public void setPresenter(Object presenter) {
            onPresenterSet((ThirdBindContract.ThirdBindPresenter) presenter);
        }

        @Override
        public void onPresenterSet(ThirdBindContract.ThirdBindPresenter presenter) {
            thirdBindPresenter = presenter;
        }

        @Override
        public void onLoading(boolean loading) {
            if (loading) {
                // Unlike the security callback, this one uses the loading dialog, not the progress
                // indicator.
                showLoadingDialog(null, true, false);
            } else {
                dismissLoadingDialog();
            }
        }

        @Override
        public void onThirdAccountBound(ThirdAccountBoundInfo result) {
            ToastUtils.showStringRes(SafeAndPrivacyActivity.this, R.string.has_bind_third_account);
        }

        @Override
        public void onThirdAuthInfo(ThirdAuthInfo third, ThirdUserInfo user) {
            // Builds the bind request from the third-party auth result, plus the account id and
            // country code held in securityInfo. The false flag is passed to ThirdBindParameters
            // as is.
            CountryCodes.CountryCode countryCode = new CountryCodes.CountryCode();
            countryCode.code = securityInfo.getCountryCode();
            ThirdBindParameters bindParameters = new ThirdBindParameters(third, user, false);
            new ThirdOpenBindActivity.OpenBindBuilder(SafeAndPrivacyActivity.this)
                    .setParameters(bindParameters)
                    .setAccountId(SafeAndPrivacyActivity.this.securityInfo.getAccountId())
                    .setCountryCode(countryCode)
                    .build(ThirdOpenBindActivity.class)
                    .start();
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            ToastUtils.showMessage(SafeAndPrivacyActivity.this, errorMessage);
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_saft_and_privacy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the c_2.a().d(this) call in onDestroy.
        c_2.a().a(this);

        setTitle(getString(R.string.account_and_safe));

        // On recreation the flag is restored, defaulting to true if the key is absent.
        // getVersionResult overwrites it after the check made in onResume.
        if (savedInstanceState != null) {
            isSecretKeySet = savedInstanceState.getBoolean(isSetTagKey, true);
        }

        // Both presenters share one UserDataManager. The instances created with new are not stored
        // here; the fields are filled only through the callbacks' presenter hooks.
        UserDataManager userDataManager = new UserDataManager(
                new UserViewDelegate(SafeAndPrivacyActivity.this));
        new SecurityPresenterImpl(securityCallback, userDataManager);
        new ThirdBindPresenterImpl(thirdBindCallback, userDataManager);
        safePasswordPresenter = new SafePasswordPresenterImpl(this);

        // Depends on securityPresenter having been set by the presenter constructed just above.
        // Otherwise this call dereferences null.
        loadSecurityInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume because the lock can be switched in the screens that
        // onLockSettingClick opens.
        updateLockSubTitle();
        //进入连时检查是否设置保险箱解码密码
        safePasswordPresenter.checkSafePasswordState();
    }

    private void updateLockSubTitle() {
        if (AppLockUtils.isLockEnabled(this)) {
            app_lock.setSubTitle(getString(R.string.lock_state_open));
        } else {
            app_lock.setSubTitle(getString(R.string.lock_state_close));
        }
    }

    private void loadSecurityInfo() {
        // Without network nothing is requested and the cached securityInfo is left unchanged.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkUnavailable(SafeAndPrivacyActivity.this);
        } else {
            securityPresenter.requestSecurityInfo();
        }
    }

    @OnClick({R.id.update_pwd})
    public void onUpdatePwdClick() {
        if (!NetworkUtils.isNetworkAvailable(SafeAndPrivacyActivity.this)) {
            ToastUtils.showStringRes(SafeAndPrivacyActivity.this, R.string.network_exception_message);
        } else {
            // Unlike the other queued rows, this one checks the network before storing its action.
            // requestPasswordUpdate checks it again when the action runs.
            pendingAction = DO_PASSWORD;
            handlePendingAction();
        }
    }

    @OnClick({R.id.safe_password})
    public void onSafePwdClick() {
        if (!NetworkUtils.isNetworkAvailable(SafeAndPrivacyActivity.this)) {
            ToastUtils.showStringRes(SafeAndPrivacyActivity.this, R.string.network_exception_message);
        } else {
            // This tap skips pendingAction. The presenter answers through securityCallback.
            securityPresenter.checkSafePassword();
        }
    }

    @OnClick({R.id.dynamic_password})
    public void onDynamicPwdClick() {
        pendingAction = DO_2SV;
        handlePendingAction();
    }

    @OnClick({R.id.bind_phone})
    public void onBindPhoneClick() {
        pendingAction = DO_BIND_MOBILE;
        handlePendingAction();
    }

    @OnClick({R.id.app_lock})
    public void onLockSettingClick() {
        // When the lock is off, this starts the flow that sets a lock password. When it is on, it
        // opens the lock preferences.
        if (!AppLockUtils.isLockEnabled(this)) {
            SettingLockPwdTransitionActivity.launch(this);
        } else {
            LockPreferenceActivity.launch(this);
        }
    }

    @OnClick({R.id.bind_third_account})
    public void onThirdAccountClick() {
        pendingAction = DO_THIRD_BIND;
        handlePendingAction();
    }


    @OnClick({R.id.login_manager})
    public void onLoginManagerClick() {
        DevicesLoginLogActivity.launch(this);
    }

    private void requestPasswordUpdate() {
        if (!NetworkUtils.isNetworkAvailable(SafeAndPrivacyActivity.this)) {
            ToastUtils.showNetworkUnavailable(SafeAndPrivacyActivity.this);
            return;
        }
        verifyOrUpdatePassword();
    }

    /**
     * Requires a non-null securityInfo. With no login password, the validate screen opens with the
     * account's mobile and country code and validation on. Otherwise the presenter checks the old
     * password first.
     */
    private void verifyOrUpdatePassword() {
        if (!securityInfo.isPasswordSet()) {
            new SettingPassWordValidateActivity.ValidateBuilder(this)
                    .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                    .setNeedValidate(true).setCountryCode(DiskApplication.getInstance().getAccount().getCountryCode())
                    .build(SettingPassWordValidateActivity.class)
                    .start();
        } else {
            securityPresenter.checkOldPassword();
        }
    }


    /**
     * Opens the validate screen for the current account's mobile and country. The event argument
     * is not read.
     */
    private void launchPasswordValidate(PasswordValidateEvent event) {
        new SettingPassWordValidateActivity.ValidateBuilder(this)
                .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                .setCountryCode(DiskApplication.getInstance().getAccount().getCountryCode()).build(SettingPassWordValidateActivity.class)
                .start();
    }

    /**
     * Shown for a validation event with code 10000. The find button opens forget mode if the
     * account has a mobile, and otherwise asks the user to bind one.
     */
    private void showPasswordLockedDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.password_modify_input_error_too_much)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.password_modify_input_error_too_much_find, (dialog1, which) -> {
                    if (!TextUtils.isEmpty(DiskApplication.getInstance().getAccount().getMobile())) {
                        new SettingPassWordValidateActivity.ValidateBuilder(SafeAndPrivacyActivity.this)
                                .setForgetMode(true)
                                .setNeedValidate(true)
                                .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                                .setCountryCode(DiskApplication.getInstance().getAccount().getCountryCode()).build(SettingPassWordValidateActivity.class)
                                .start();
                    } else {
                        showBindPhoneRequiredDialog();
                    }
                })
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showBindPhoneRequiredDialog() {
        new AlertDialog.Builder(SafeAndPrivacyActivity.this)
                .setMessage(getString(R.string.validate_no_bind_phone))
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    openBindMobile();
                })
                .setCancelable(true)
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .setCancelable(true)
                .create().show();
    }

    private void openBindMobile() {
        new BindMobileTransitionActivity.LaunchBuilder(SafeAndPrivacyActivity.this).build(BindMobileTransitionActivity.class).start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down both presenters. onCreate must have set them, or these calls throw a
        // NullPointerException.
        c_2.a().d(this);
        securityPresenter.destroy();
        thirdBindPresenter.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the bind presenter is paused.
        thirdBindPresenter.pause();
    }

    /**
     * 处理密码验证相关返回数据
     *
     * @param event PasswordValidateEvent
     */
    public void onEventMainThread(PasswordValidateEvent event) {
        // The loading dialog is dismissed for every outcome. Success also needs a non-empty token.
        // Code 10000 shows the locked dialog. Any other result shows a toast and reruns
        // verifyOrUpdatePassword if the cache is loaded.
        if (event != null) {
            dismissLoadingDialog();
            if (event.success && !TextUtils.isEmpty(event.token)) {
                launchPasswordValidate(event);
            } else if (event.code == 10000) {
                showPasswordLockedDialog();
            } else {
                ToastUtils.showMessage(this, event.message);
                if (securityInfo != null) {
                    verifyOrUpdatePassword();
                }
            }
        }
    }

    /**
     * Patches the cached info in place when it is loaded, and otherwise fetches it fresh.
     */
    public void onEventMainThread(SecurityUpdateEvent event) {
        if (securityInfo != null) {
            securityInfo.updateStatus(event.getStatus());
            refreshSecurityStatus();
        } else {
            loadSecurityInfo();
        }
    }

    public void onEventMainThread(ThirdBindResultEvent event) {
        // Applied locally only for an unbind or a valid bind. For example, isBound true with
        // isValid false falls through to a full reload, as does a missing cache.
        if (securityInfo != null && (!event.isBound() || event.isValid())) {
            if (event.isBound()) {
                securityInfo.setThirdBindInfo(event.getBindInfo());
            } else {
                securityInfo.setThirdBindInfo(null);
            }
            refreshSecurityStatus();
        } else {
            loadSecurityInfo();
        }
    }

    /**
     * Marks a password as set without touching the subtitle. With no cache the event has no
     * effect.
     */
    public void onEventMainThread(SettingChangeEvent event) {
        if (securityInfo != null) {
            securityInfo.setPasswordSet(true);
        }
    }

    /**
     * 保险箱解码密码被修改
     */
    public void onEventMainThread(SafeKeyOpenEvent event) {
        if (event != null) {
            // The toast depends on the flag's value before this event. The first time it shows
            // open-success, and later times update-success.
            if (!isSecretKeySet) {
                ToastUtils.show(SafeAndPrivacyActivity.this, getString(R.string.safe_key_open_success), 1);
            } else {
                ToastUtils.show(SafeAndPrivacyActivity.this, getString(R.string.update_success), 1);
            }
            isSecretKeySet = true;
        }
    }

    /**
     * 登录密码被设置或修改
     */
    public void onEventMainThread(PasswordSetEvent event) {
        if (event != null) {
            // Without loaded info the previous password state is unknown, so the set-success
            // message is shown.
            if (securityInfo == null || !securityInfo.isPasswordSet()) {
                ToastUtils.show(SafeAndPrivacyActivity.this, getString(R.string.setting_success), 1);

            } else {
                ToastUtils.show(SafeAndPrivacyActivity.this, getString(R.string.update_success), 1);
            }
            // After any set or change, the row offers "update" from now on.
            csvUpdatePassword.setSubTitle(getString(R.string.update));
        }
        // The cached flag is set even when the event is null.
        if (securityInfo != null) {
            securityInfo.setPasswordSet(true);
        }
    }

    public void onEventMainThread(PasswordChangedEvent event) {
        // Dropping the cache makes handlePendingAction reload before it runs any tap made during
        // the fetch.
        securityInfo = null;
        loadSecurityInfo();
    }

    public void onEventMainThread(SecurityInfoResetEvent event) {
        securityInfo = null;
        loadSecurityInfo();
    }

    /**
     * Rewrites the 2SV, phone and third-account subtitles from the cache. An open 2SV gets a lock
     * icon padded 8dp. Closing it resets the icon and padding to zero, so the icon does not stay
     * after switching.
     */
    private void refreshSecurityStatus() {
        if (securityInfo != null) {
            mTwoStepVerify.setSubTitle(getString(securityInfo.isTwoStepVerifyOpen() ? R.string.account_safe_two_step_verify_status_open
                    : R.string.account_safe_two_step_verify_status_close));
            if (securityInfo.isTwoStepVerifyOpen()) {
                mTwoStepVerify.setSubTitleCompoundDrawables(R.drawable.ic_two_step_lock, 0, 0, 0);
                mTwoStepVerify.setSubTitleCompoundDrawablePadding(AppUtils.dpToPx(SafeAndPrivacyActivity.this, 8.0F));
            } else {
                mTwoStepVerify.setSubTitleCompoundDrawables(0, 0, 0, 0);
                mTwoStepVerify.setSubTitleCompoundDrawablePadding(0);
            }

            // A bound phone shows the number itself in the subtitle.
            mBindPhone.setSubTitle(securityInfo.isMobileBound() ? securityInfo.getMobile()
                    : getString(R.string.account_safe_bind_mobile_status_close));
            mBindWechat.setSubTitle(getString(securityInfo.isWechatBound() ? R.string.account_safe_bind_wechat_status_open
                    : R.string.account_safe_bind_wechat_status_close));

        }
    }

    /**
     * The no-cache branch starts a load and keeps pendingAction for onSecurityInfoLoaded. With no
     * bound mobile, every action opens mobile binding instead, and pendingAction is also kept.
     * Otherwise the stored action runs, and pendingAction is cleared only in this last branch.
     */
    private void handlePendingAction() {
        if (securityInfo == null) {
            loadSecurityInfo();

        } else if (!securityInfo.isMobileBound()) {
            openBindMobile();

        } else {
            switch (pendingAction) {
                case DO_2SV: {
                    if (securityInfo.isMobileBound()) {
                        // The 2SV switch screen receives the current state, country, account id
                        // and mobile, with validation required.
                        new VerifySwitchTransitionActivity.Builder(this)
                                .setVerifyOpen(securityInfo.isTwoStepVerifyOpen())
                                .setCountryCode(CountryCodes.CountryCode.create(securityInfo.getCountryCode(), securityInfo.getCountryName()))
                                .setAccountId(securityInfo.getAccountId())
                                .setMobile(securityInfo.getMobile())
                                .setNeedValidate(true)
                                .build(VerifySwitchTransitionActivity.class)
                                .start();
                    }
                    break;
                }
                case DO_BIND_MOBILE:
                    if (securityInfo.isMobileBound()) {
                        AccountMobileHasBindActivity.launch(this, securityInfo);
                    }
                    break;
                case DO_THIRD_BIND:
                    if (securityInfo.isMobileBound()) {
                        // If a binding already exists, its details are shown. Otherwise a new bind
                        // starts through the presenter.
                        if (securityInfo.isWechatBound()) {
                            ThirdBindDetailActivity.launch(this, securityInfo.getThirdBindInfo());
                        } else {
                            bindWechat();
                        }
                    }
                    break;
                case DO_PASSWORD:
                    requestPasswordUpdate();
                    break;
                default:
                    break;
            }
            pendingAction = DO_NOTHING;
        }
    }

    private void bindWechat() {
        thirdBindPresenter.startBind("wechat");
    }

    private void resetSecretKey() {
        // Resetting the secret key needs a mobile bound to the account. Without one, the user is
        // offered mobile binding.
        if (DiskApplication.getInstance().getAccount().isBindMobile()) {
            UpdateSecretKeyActivity.launch(SafeAndPrivacyActivity.this, true);
        } else {
            new AlertDialog.Builder(SafeAndPrivacyActivity.this)
                    .setMessage(getString(R.string.safe_bind_phone_hint))
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                        openBindMobile();
                    })
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                    .setCancelable(true)
                    .create().show();
        }
    }

    /**
     * Shown for error 40108035 with the server's message. Its forget button follows the same
     * mobile check as showPasswordLockedDialog.
     */
    public void showPasswordErrorDialog(String message) {

        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(getString(R.string.upomp_lthj_forget_password), (dialog, which) -> {
                    if (!TextUtils.isEmpty(DiskApplication.getInstance().getAccount().getMobile())) {
                        new SettingPassWordValidateActivity.ValidateBuilder(SafeAndPrivacyActivity.this)
                                .setForgetMode(true)
                                .setNeedValidate(true)
                                .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                                .setCountryCode(DiskApplication.getInstance().getAccount().getCountryCode()).build(SettingPassWordValidateActivity.class)
                                .start();
                    } else {
                        showBindPhoneRequiredDialog();
                    }

                })
                .setCancelable(true)
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .setCancelable(true)
                .create().show();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SafeAndPrivacyActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void getVersionResult(boolean isSuc, boolean isNeedAuthenticated, boolean isSetSafePassword) {
        // Validation is needed when authentication is requested or no safe password exists yet.
        // For example, false and false gives true, while false and true gives false.
        isValidateNeeded = isNeedAuthenticated || !isSetSafePassword;
        isSecretKeySet = isSetSafePassword;
        // The subtitle changes only on success and while the view is bound. The two flags above
        // are stored even on failure.
        if (safe_password != null && isSuc) {
            if (isSetSafePassword) {
                //已设置保险箱解码密码
                safe_password.setSubTitle(getString(R.string.lock_state_open));
            } else {
                safe_password.setSubTitle(getString(R.string.lock_state_close));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate can restore the flag if the activity is recreated.
        outState.putBoolean(isSetTagKey, isSecretKeySet);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onGetLastDeviceLogin(DeviceLoginInfo deviceLoginInfo) {
        // The scroll to the top waits 100 ms. It checks scrollView for null because unbind may
        // have cleared the field by then.
        scrollView.postDelayed(() -> {
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
        }, 100);

    }
}
