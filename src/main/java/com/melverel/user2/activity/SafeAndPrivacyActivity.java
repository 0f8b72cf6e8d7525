/*
 * Shows the account and security settings screen, fills each row's subtitle from a SecurityInfo
 * loaded through a presenter, and sends row taps to other screens. The two-step, phone,
 * third-account and password-update taps store a numbered pendingAction and run it through
 * handlePendingAction. If security info is not loaded yet, it loads it first, and
 * onSecurityInfoLoaded replays the stored action. EventBus events posted by the screens it opens
 * either patch the cached SecurityInfo and refresh subtitles, or drop it and reload. The safe-key
 * flags come from the config loader's getVersionResult, which runs on every onResume.
 */
package com.melverel.user2.activity;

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

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.lock.LockPwdUtils;
import com.oblefen.androidclient.message.helper.MessageHelper;
import com.oblefen.androidclient.settings.activity.LockPreferenceActivity;
import com.oblefen.androidclient.settings.activity.SetingLockPwdActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.main.common.view.setting.CustomSettingView;
import com.melverel.configration.activity.SafePasswordActivity;
import com.melverel.configration.event.PasswordValidEvent;
import com.melverel.configration.event.SafeKeyEvent;
import com.melverel.configration.mvp.presenter.ConfigLoader;
import com.melverel.configration.mvp.presenter.ConfigLoaderImpl;
import com.melverel.configration.mvp.view.ConfigListener;
import com.melverel.passport.helper.PassportChecker;
import com.melverel.passport.model.SecurityInfo;
import com.melverel.passport.model.ThirdAccountBound;
import com.melverel.passport.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdUserInfo;
import com.melverel.user.event.AccountLoginEvent;
import com.melverel.user.event.AccountLogoutEvent;
import com.melverel.user.event.AccountSyncHelper;
import com.melverel.user.event.PwdSetEvent;
import com.melverel.user.event.TwoStepChangedEvent;
import com.melverel.user.activity.AccountMobileHasBindActivity;
import com.melverel.user.activity.BaseActivity;
import com.melverel.user.activity.ThirdBindDetailActivity;
import com.melverel.user.mvp.SafeKeyContract;
import com.melverel.user.mvp.SafeKeyPresenter;
import com.melverel.user.mvp.ThirdBindContract;
import com.melverel.user.mvp.ThirdBindPresenter;
import com.melverel.user2.api.ApiClient;
import com.melverel.user2.api.ContextProvider;
import com.melverel.user2.event.SafeKeyChangedEvent;
import com.melverel.user2.fragment.DevicesLoginManageListFragment;
import com.melverel.user2.model.CheckOldPasswordModel;
import com.melverel.user2.model.DeviceLoginInfo;
import com.melverel.user2.parameters.ThirdBindParameters;

/**
 * 功能：账号与安全界面
 */
public class SafeAndPrivacyActivity extends BaseActivity implements ConfigListener, DevicesLoginManageListFragment.OnLastDeviceLoginListener {

    @BindView(R.id.update_pwd)
    CustomSettingView csvUpdatePassword;
    @BindView(R.id.safe_password)
    CustomSettingView safe_password;
    @BindView(R.id.tv_current_text)
    TextView tvCurrentText;
    @BindView(R.id.dynamic_password)
    CustomSettingView mTwoStepVerify;
    @BindView(R.id.bind_phone)
    CustomSettingView mBindPhone;
    @BindView(R.id.bind_third_account)
    CustomSettingView mBindWechat;
    @BindView(R.id.app_lock)
    CustomSettingView app_lock;
    @BindView(R.id.content_layout)
    View mContentLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Assigned only inside securityCallback.setPresenter; the SafeKeyPresenter built in onCreate
     * is not kept, so every use of this field depends on that callback having run.
     */
    private SafeKeyContract.Presenter securityPresenter;
    /**
     * Assigned only inside thirdAccountCallback.setPresenter; it drives third-account binding and
     * is paused in onPause and destroyed in onDestroy.
     */
    private ThirdBindContract.Presenter passwordPresenter;
    private ConfigLoader configPresenter;
    /**
     * Null until the first successful load, and set back to null on login or logout events; while
     * null, handlePendingAction loads instead of acting.
     */
    private SecurityInfo securityInfo;
    /**
     * Action codes used by handlePendingAction: 1 two-step, 2 phone binding, 3 third-account
     * binding, 4 password update, 0 none. Reset to 0 after dispatch, when loading fails, and when
     * the user dismisses the loading dialog.
     */
    private int pendingAction;
    /**
     * Set in getVersionResult as hasPassword || !iskey, so it is true whenever no safe key is set;
     * for example hasPassword=false and iskey=false gives true.
     */
    private boolean hasSafePassword;
    /**
     * Comes from getVersionResult, is restored from the saved bundle in onCreate, and is forced
     * true after a SafeKeyChangedEvent.
     */
    private boolean isSafeKeySet;
    /**
     * Bundle key used to keep isSafeKeySet across activity recreation.
     */
    private final String setTagKey = "isSet_tag";

    /**
     * Receives the security presenter's results and turns them into UI updates or navigation.
     */
    private SafeKeyContract.ViewCallback securityCallback = new SafeKeyContract.View2() {

        @Override
        public void setPresenter(SafeKeyContract.Presenter presenter) {
            securityPresenter = presenter;
        }

        @Override
        public void showProgress(boolean loading) {
            if (loading) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void onLoading(final boolean success) {
            // The dismiss listener resets pendingAction, so an action chosen before the load does
            // not fire later if the user dismisses the loading dialog first.
            if (success) {
                showLoadingDialog(null, true, false);
                loadingDialog.setDismissListener(di -> pendingAction = 0);
            } else {
                // The listener is removed before hiding, so closing the dialog from code here does
                // not reset pendingAction.
                if (loadingDialog != null) {
                    loadingDialog.setDismissListener((DialogInterface.OnDismissListener) null);
                }
                hideLoadingDialog();
            }
        }

        @Override
        public void onSecurityInfoLoaded(SecurityInfo securityInfo) {
            SafeAndPrivacyActivity.this.securityInfo = securityInfo;
            // The password row reads "not set" or "update", depending on whether a login password
            // exists.
            csvUpdatePassword.setSubTitle(!securityInfo.isPwdSet() ? getString(R.string.no_setting)
                    : getString(R.string.update));
            refreshSecurityItems();
            // Replays a tap made while the info was missing, which handlePendingAction left stored
            // when it started this load.
            if (pendingAction > 0) {
                handlePendingAction();
            }


            //未启用且未绑定微信时，隐藏微信绑定
            PassportChecker checker = new PassportChecker(SafeAndPrivacyActivity.this);
            // The third-account row is hidden only when binding is disabled and no nickname is
            // bound; an existing binding stays visible even if the feature is off.
            if (!checker.isThirdBindEnabled() && !securityInfo.hasWechatNickName()) {
                mBindWechat.setVisibility(View.GONE);
            } else {
                mBindWechat.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onSecurityInfoFailed(int errorCode, String errorMessage, SecurityInfo securityInfo) {
            // A failed load drops the stored action, so the user has to tap again.
            pendingAction = 0;
        }

        @Override
        public void onCheckOldPasswordSuccess(CheckOldPasswordModel model) {
            // Reached after the old-password check started in modifySafePassword passes.
            NewUpdatePassWordActivity.launch(SafeAndPrivacyActivity.this, securityInfo.getSafeMobile());
        }

        @Override
        public void onCheckOldPasswordFail(String errorMessage, int errorCode) {
            // Error code 40108035 gets a dialog offering a forget-password path; every other
            // failure is only a toast.
            if (errorCode == 40108035) {
                showPasswordErrorDialog(errorMessage);
            } else {
                ToastUtils.show(SafeAndPrivacyActivity.this, errorMessage, 2);
            }
        }

        @Override
        public void onCheckSafePasswordSuccess(CheckOldPasswordModel model) {
            if (!NetworkUtils2.isNetworkAvailable(SafeAndPrivacyActivity.this)) {
                ToastUtils.showNetworkError(SafeAndPrivacyActivity.this);
                return;
            }

            // No pendingAction is stored here, so after this load finishes the user must tap the
            // safe-password row again.
            if (securityInfo == null) {
                loadSecurityInfo();
                return;
            }
            // When both a key and a password exist, the secret key is validated first, and the
            // entered password is passed on encoded; otherwise SafePasswordActivity opens directly
            // with a null password.
            if (isSafeKeySet && hasSafePassword) {
                new ValidateSecretKeyActivity.ValidateSecretKeyBuilder(SafeAndPrivacyActivity.this)
                        .setSafeMobile(securityInfo.getSafeMobile())
                        .setValidateListener((success, password, extra) -> SafePasswordActivity.launch(SafeAndPrivacyActivity.this, hasSafePassword, isSafeKeySet,
                                MessageHelper.encode(password), securityInfo.getSafeMobile()))
                        .start(ValidateSecretKeyActivity.class);
            } else {
                SafePasswordActivity.launch(SafeAndPrivacyActivity.this, hasSafePassword, isSafeKeySet, null,
                        securityInfo.getSafeMobile());
            }
        }

        @Override
        public void onCheckSafePasswordFail(String errorMessage, int errorCode) {
            // Skips the dialog if the activity is already finishing, because showing a dialog then
            // would fail.
            if (SafeAndPrivacyActivity.this.isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(SafeAndPrivacyActivity.this);
            builder.setMessage(errorMessage)
                    .setPositiveButton(getString(R.string.safe_pwd_forget), (dialog, which) -> {
                        // With a mobile on the account, the forget flow goes to mobile validation;
                        // without one, updateSecretKeyOrBindPhone decides between the key update
                        // and phone binding.
                        if (!TextUtils.isEmpty(DiskApplication.getInstance().getAccount().getMobile())) {
                            new UpdateSecretKeyValidateActivity.UpdateSecretKeyValidateBuilder(SafeAndPrivacyActivity.this)
                                    .setForget(true)
                                    .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                                    .setValidateMobile(true)
                                    .setUserId(DiskApplication.getInstance().getAccount().getUserId())
                                    .setTarget(UpdateSecretKeyValidateActivity.class)
                                    .start();
                        } else {
                            updateSecretKeyOrBindPhone();
                        }
                    }).setCancelable(true)
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                        dialog.dismiss();
                    }).setCancelable(true).create().show();
        }
    };

    /**
     * Receives the third-binding presenter's results; a successful third-party auth opens the
     * bind-confirmation screen.
     */
    private ThirdBindContract.View2 thirdAccountCallback = new ThirdBindContract.BaseView() {
        @Override
        public void setPresenter(ThirdBindContract.Presenter presenter) {
            passwordPresenter = presenter;
        }

        @Override
        public void onLoading(final boolean success) {
            if (success) {
                showLoadingDialog(null, true, false);
            } else {
                hideLoadingDialog();
            }

        }

        @Override
        public void onError(int code, String message) {
            ToastUtils.show(SafeAndPrivacyActivity.this, message);
        }

        @Override
        public void onThirdAccountBound(ThirdAccountBound thirdAccountBound) {
            ToastUtils.show(SafeAndPrivacyActivity.this, R.string.has_bind_third_account);
        }

        @Override
        public void onThirdAuthSuccess(ThirdAuthInfo authInfo, ThirdUserInfo bindAccount) {
            // Uses securityInfo without a null check; bindWechat, which starts this flow, is only
            // called from handlePendingAction after securityInfo was found non-null.
            CountryCodes.CountryCode countryCode = new CountryCodes.CountryCode();
            countryCode.dialPrefix = securityInfo.getCountry();

            ThirdBindParameters parameters = new ThirdBindParameters(authInfo, bindAccount, false);
            new ThirdOpenBindActivity.Builder(SafeAndPrivacyActivity.this)
                    .setBindParams(parameters)
                    .setMobile(securityInfo.getMobile())
                    .setCountryCode(countryCode)
                    .setTarget(ThirdOpenBindActivity.class)
                    .start();
        }
    };

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registered before any load starts, so events posted by screens opened from here are
        // received; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.account_and_safe));

        if (savedState != null) {
            // When the key is missing from the bundle the default is true, so a recreated screen
            // treats the safe key as set until getVersionResult runs.
            this.isSafeKeySet = savedState.getBoolean(setTagKey, true);
        }

        // Both presenters share one ApiClient; the presenter objects themselves are not kept here.
        ApiClient requestClient = new ApiClient(new ContextProvider(this));
        new SafeKeyPresenter(securityCallback, requestClient);
        new ThirdBindPresenter(thirdAccountCallback, requestClient);

        configPresenter = new ConfigLoaderImpl(this);

        // Needs securityPresenter to be assigned already through setPresenter.
        loadSecurityInfo();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_saft_and_privacy;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made on the lock and safe-password screens show when
        // the user comes back.
        refreshAppLockState();
        configPresenter.loadVersion();
    }

    private void refreshAppLockState() {
        if (LockPwdUtils.isLockEnabled(this)) {
            //已经处于加锁状态
            app_lock.setSubTitle(getString(R.string.lock_state_open));
        } else {
            app_lock.setSubTitle(getString(R.string.lock_state_close));
        }
    }


    /**
     * Without a network the user only sees a toast; no request is made and nothing is retried.
     */
    private void loadSecurityInfo() {
        boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(this);
        if (!isNetworkConnected) {
            ToastUtils.showNetworkError(this);
        } else {
            securityPresenter.loadSecurityInfo();
        }
    }


    @OnClick(R.id.update_pwd)
    public void onUpdatePwdClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, R.string.network_exception_message);
        } else {
            // Code 4 makes handlePendingAction go through checkAndModifySafePassword, or load the
            // info first if it is missing.
            pendingAction = 4;
            handlePendingAction();
        }
    }

    //安全密码
    @OnClick(R.id.safe_password)
    public void onSafePwdClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, R.string.network_exception_message);
        } else {
            // The result comes back in onCheckSafePasswordSuccess or onCheckSafePasswordFail.
            securityPresenter.checkSafePassword();//验证旧密码
        }

    }

    @OnClick(R.id.dynamic_password)
    public void onDynamicPwdClick() {
        // Code 1 is the two-step item; handlePendingAction routes to phone binding first if no
        // safe mobile is bound.
        pendingAction = 1;
        handlePendingAction();
    }

    @OnClick(R.id.bind_phone)
    public void onBindPhoneClick() {
        // Code 2 is the phone item.
        pendingAction = 2;
        handlePendingAction();
    }

    @OnClick(R.id.app_lock)
    public void onLockSettingClick() {
        // The lock setup screen opens when no lock exists; otherwise the lock preferences screen
        // opens.
        if (!LockPwdUtils.isLockEnabled(this)) {
            //如果还没有加锁过
            SetingLockPwdActivity.launch(this);
        } else {
            //如果已经加锁
            LockPreferenceActivity.launch(this);
        }

    }


    @OnClick(R.id.bind_third_account)
    public void onThirdAccountClick() {
        // Code 3 is the third-account item; it needs a bound safe mobile before binding.
        pendingAction = 3;
        handlePendingAction();
    }


    @OnClick(R.id.cell_device_login)
    public void onLoginManagerClick() {
        DevicesLoginLogActivity.launch(SafeAndPrivacyActivity.this);
    }


    private void checkAndModifySafePassword() {
        //检测网络状态
        boolean isNetworkConnected = NetworkUtils3.isNetworkAvailable(this);
        if (!isNetworkConnected) {
            ToastUtils.showNetworkError(this);
        } else {
            modifySafePassword();
        }
    }

    /**
     * Needs securityInfo to be non-null. Without a login password, mobile validation opens to set
     * one; with one, the old password is checked and the result comes back in
     * onCheckOldPasswordSuccess or onCheckOldPasswordFail.
     */
    private void modifySafePassword() {
        if (!securityInfo.isPwdSet()) {
            new SettingPassWordValidateActivity.Builder(this)
                    .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                    .setValidateMobile(true)
                    .setUserId(DiskApplication.getInstance().getAccount().getUserId())
                    .setTarget(SettingPassWordValidateActivity.class)
                    .start();
        } else {
            securityPresenter.checkOldPassword();//验证旧密码
        }
    }

    private void showPasswordValidate(SafeKeyEvent event) {
        // Unlike the other launches of this screen, it sets neither setValidateMobile nor
        // setForget.
        new SettingPassWordValidateActivity.Builder(this)
                .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                .setUserId(DiskApplication.getInstance().getAccount().getUserId())
                .setTarget(SettingPassWordValidateActivity.class)
                .start();
    }

    private void showPasswordLockedDialog() {
        // Shown when a SafeKeyEvent reports the lock code; its positive button starts the forget
        // flow with mobile validation, or asks to bind a phone if the account has no mobile.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.password_modify_input_error_too_much)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.password_modify_input_error_too_much_find, (dialog1, which) -> {
                    if (!TextUtils.isEmpty(DiskApplication.getInstance().getAccount().getMobile())) {
                        new SettingPassWordValidateActivity.Builder(this)
                                .setForget(true)
                                .setValidateMobile(true)
                                .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                                .setUserId(DiskApplication.getInstance().getAccount().getUserId())
                                .setTarget(SettingPassWordValidateActivity.class)
                                .start();
                    } else {
                        showBindPhoneDialog();
                    }
                }).create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showBindPhoneDialog() {
        // Opens phone binding on confirm; cancel just closes the dialog.
        new AlertDialog.Builder(this).setMessage(getString(R.string.validate_no_bind_phone))
                .setPositiveButton(getString(R.string.ok), (dialog1, which) -> new BindMobileActivity.BindMobileLauncher(SafeAndPrivacyActivity.this)
                        .setTarget(BindMobileActivity.class)
                        .start()).setCancelable(true)
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                }).setCancelable(true).create().show();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and destroys both presenters, so no event or result reaches
        // the destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        securityPresenter.destroy();
        passwordPresenter.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        passwordPresenter.pause();
    }


    public void onEventMainThread(SafeKeyEvent event) {

        if (event != null) {
            hideLoadingDialog();
            // A success with non-empty data opens validation; a success with empty data falls
            // through to the later branches.
            if (event.success && !TextUtils.isEmpty(event.data)) {
                showPasswordValidate(event);
            } else if (event.code == 10000) {
                // 密码锁定
                showPasswordLockedDialog();
            } else {
                // After the toast, the password flow restarts when info is present, which runs the
                // old-password check again or the set-password validation.
                ToastUtils.show(this, event.message);
                if (securityInfo != null) {
                    modifySafePassword();
                }
            }
        }
    }

    public void onEventMainThread(TwoStepChangedEvent event) {
        // Patches the cached two-step flag in place to avoid a reload; with no cache, a full load
        // gets the current state.
        if (securityInfo != null) {
            securityInfo.setTwoStep(event.isOpen());
            refreshSecurityItems();
        } else {
            loadSecurityInfo();
        }
    }

    public void onEventMainThread(AccountSyncHelper event) {
        // A binding without a nickname cannot be shown locally, so it reloads; an unbind or a bind
        // with a nickname only updates the cached nickname.
        if (securityInfo == null || (event.isBind() && !event.hasNickName())) {
            loadSecurityInfo();
        } else {
            if (event.isBind()) {
                securityInfo.setWechatNickName(event.getNickName());
            } else {
                securityInfo.setWechatNickName(null);
            }

            refreshSecurityItems();
        }
    }

    public void onEventMainThread(PwdSetEvent event) {
        // Updates only the cached flag; the password row subtitle stays as it is until the next
        // load or a PasswordValidEvent.
        if (securityInfo != null) {
            securityInfo.setPwdSet(true);
        }
    }

    public void onEventMainThread(SafeKeyChangedEvent event) {
        if (event != null) {
            // The toast is chosen from the value before the update: the first set shows "open
            // success", later ones show "update success".
            if (!isSafeKeySet) {
                ToastUtils.show(this, getString(R.string.safe_key_open_success), 1);
            } else {
                ToastUtils.show(this, getString(R.string.update_success), 1);
            }
            isSafeKeySet = true;
        }

    }

    public void onEventMainThread(PasswordValidEvent event) {
        if (event != null) {
            // Without loaded info the previous password state is unknown, so the set-success
            // message is shown.
            if (securityInfo == null || !securityInfo.isPwdSet()) {
                ToastUtils.show(this, getString(R.string.setting_success), 1);
            } else {
                ToastUtils.show(this, getString(R.string.update_success), 1);
            }
            csvUpdatePassword.setSubTitle(getString(R.string.update));
        }
        // Runs after the toast choice, so the toast reflects the state before this change.
        if (securityInfo != null) {
            securityInfo.setPwdSet(true);
        }
    }

    public void onEventMainThread(AccountLoginEvent event) {
        // The cache belongs to the previous account, so it is dropped before reloading.
        securityInfo = null;
        loadSecurityInfo();
    }

    public void onEventMainThread(AccountLogoutEvent event) {
        // Same reset as on login, so no data from the signed-out account stays shown.
        securityInfo = null;
        loadSecurityInfo();
    }

    private void refreshSecurityItems() {
        // Does nothing while info is null; the rows keep their layout defaults until a load
        // succeeds.
        if (securityInfo != null) {
            mTwoStepVerify.setSubTitle(getString(securityInfo.isTwoStep() ?
                    R.string.account_safe_two_step_verify_status_open : R.string.account_safe_two_step_verify_status_close));
            if (securityInfo.isTwoStep()) {
                mTwoStepVerify.setSubTitleCompoundDrawables(R.drawable.ic_two_step_lock, 0, 0, 0);
                // The lock icon sits 8dp from the subtitle text; the closed state removes both the
                // icon and the padding.
                mTwoStepVerify.setSubTitleCompoundDrawablePadding(NetworkUtils3.dp2px(this, 8.0F));
            } else {
                mTwoStepVerify.setSubTitleCompoundDrawables(0, 0, 0, 0);
                mTwoStepVerify.setSubTitleCompoundDrawablePadding(0);
            }

            // The phone row shows the bound safe mobile itself, or a "not bound" text.
            mBindPhone.setSubTitle(securityInfo.hasSafeMobile() ? securityInfo.getSafeMobile() :
                    getString(R.string.account_safe_bind_mobile_status_close));
            mBindWechat.setSubTitle(getString(securityInfo.hasWechatNickName() ?
                    R.string.account_safe_bind_wechat_status_open : R.string.account_safe_bind_wechat_status_close));
        }
    }

    /**
     * With no info, it loads and keeps pendingAction so onSecurityInfoLoaded can run it later. For
     * example, tapping the phone row before info exists sets 2 and starts a load; when the info
     * arrives, 2 > 0 replays this method, which opens the bound-phone screen or phone binding.
     */
    private void handlePendingAction() {
        if (securityInfo == null) {
            loadSecurityInfo();
        } else {
            switch (pendingAction) {
                case 1:
                    // Two-step verification needs a safe mobile, so without one the user goes to
                    // phone binding instead.
                    if (securityInfo.hasSafeMobile()) {
                        //两步验证
                        new VerifySwitchTransitionActivity.VerifySwitchTransitionBuilder(this)
                                .setOpen(securityInfo.isTwoStep())
                                .setCountryCode(CountryCodes.CountryCode.create(securityInfo.getCountry(),
                                        securityInfo.getCountryCode()))
                                .setMobile(securityInfo.getMobile())
                                .setValidateMobile(true)
                                .setTarget(VerifySwitchTransitionActivity.class)
                                .start();
                    } else {
                        //绑定手机
                        new BindMobileTransitionActivity.BindMobileTransitionBuilder(this)
                                .setTarget(BindMobileTransitionActivity.class)
                                .start();
                    }
                    break;
                case 2:
                    if (securityInfo.hasSafeMobile()) {
                        AccountMobileHasBindActivity.launch(SafeAndPrivacyActivity.this, securityInfo);
                    } else {
                        //绑定手机
                        new BindMobileTransitionActivity.BindMobileTransitionBuilder(this)
                                .setTarget(BindMobileTransitionActivity.class)
                                .start();
                    }
                    break;
                case 3:
                    // Third-account binding also needs a safe mobile; with a nickname already
                    // bound, the details screen opens instead of a new binding.
                    if (securityInfo.hasSafeMobile()) {
                        //检查是否已经绑定微信
                        if (securityInfo.hasWechatNickName()) {
                            ThirdBindDetailActivity.launch(this, securityInfo.getWechatNickName());
                        } else {
                            bindWechat();
                        }
                    } else {
                        //先绑定手机
                        new BindMobileTransitionActivity.BindMobileTransitionBuilder(this)
                                .setTarget(BindMobileTransitionActivity.class)
                                .start();
                    }
                    break;
                case 4:
                    // Checks the network again here, because a replay after loading may happen
                    // some time after the tap.
                    checkAndModifySafePassword();
                    break;
                default:
                    break;
            }
            // Reset after any dispatch, including unknown codes, so an action runs at most once
            // per tap.
            pendingAction = 0;
        }
    }

    private void bindWechat() {
        // Results come back through thirdAccountCallback: onThirdAccountBound, onThirdAuthSuccess
        // or onError.
        passwordPresenter.bindThirdAccount("wechat");
    }


    private void updateSecretKeyOrBindPhone() {

        // The key update opens directly only when the account has a bound mobile; otherwise a
        // dialog offers phone binding.
        if (DiskApplication.getInstance().getAccount().isBindMobile()) {
            UpdateSecretKeyActivity.launch(SafeAndPrivacyActivity.this, true);
        } else {
            new AlertDialog.Builder(this).setMessage(getString(R.string.safe_bind_phone_hint))
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new BindMobileActivity.BindMobileLauncher(SafeAndPrivacyActivity.this)
                                    .setTarget(BindMobileActivity.class).start();
                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(true).create().show();
        }
    }


    public void showPasswordErrorDialog(String errorMessage) {

        // The forget button goes to forget-mode mobile validation when the account has a mobile,
        // and otherwise asks the user to bind one.
        new AlertDialog.Builder(SafeAndPrivacyActivity.this)
                .setMessage(errorMessage)
                .setPositiveButton(getString(R.string.upomp_lthj_forget_password), (dialog, which) -> {
                    if (!TextUtils.isEmpty(DiskApplication.getInstance().getAccount().getMobile())) {
                        new SettingPassWordValidateActivity.Builder(SafeAndPrivacyActivity.this)
                                .setForget(true)
                                .setValidateMobile(true)
                                .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                                .setUserId(DiskApplication.getInstance().getAccount().getUserId())
                                .setTarget(SettingPassWordValidateActivity.class)
                                .start();
                    } else {
                        showBindPhoneDialog();
                    }
                })
                .setCancelable(true)
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                }).setCancelable(true).create().show();
    }

    /**
     * Entry point for other screens; no extras are needed because everything is loaded after
     * creation.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SafeAndPrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getVersionResult(boolean success, boolean hasPassword, boolean iskey) {

        // Both flags are stored even when success is false; only the subtitle update is skipped on
        // failure. For example, success=true, hasPassword=false, iskey=true gives
        // hasSafePassword=false, isSafeKeySet=true and the "open" subtitle.
        this.hasSafePassword = hasPassword || !iskey;
        this.isSafeKeySet = iskey;
        // Guards against the callback arriving while the bound view is null.
        if (safe_password != null) {
            if (success) {
                if (iskey) {
                    //已经加锁
                    safe_password.setSubTitle(getString(R.string.lock_state_open));
                } else {
                    safe_password.setSubTitle(getString(R.string.lock_state_close));
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the safe-key flag so a recreated screen shows the right toast text before
        // getVersionResult runs again.
        outState.putBoolean(setTagKey, this.isSafeKeySet);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onGetLastDeviceLogin(DeviceLoginInfo deviceLoginInfo) {

        // The 100 ms delay lets the list fragment's content lay out before the scroll view jumps
        // back to the top; the null check covers a view released while the callback was waiting.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scrollView != null) {
                    scrollView.scrollTo(0, 0);
                }
            }
        }, 100);
    }
}
