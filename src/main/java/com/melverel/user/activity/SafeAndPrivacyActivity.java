/*
 * Drives the account security settings screen, covering phone binding, two-step verification,
 * third-party account binding, password change, safe password and app lock, plus a card for the
 * current login device. Taps record an action code in pendingAction and go through
 * handlePendingAction, which needs a cached SecurityInfo; when it is absent it loads one first,
 * and securityCallback replays the action once it arrives. EventBus events from other screens
 * either patch the cached SecurityInfo in place or drop it and reload. Presenters hand themselves
 * back through the setPresenter callbacks of the listener fields, and SafePasswordPresenterImpl
 * reports safe-password state back through getVersionResult.
 */
package com.melverel.user.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import rx.Observable;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.account.AccountSettings;
import com.oblefen.androidclient.lock.AppLockUtils;
import com.oblefen.androidclient.message.helper.PasswordEncoder;
import com.oblefen.androidclient.settings.activity.LockPreferenceActivity;
import com.oblefen.androidclient.settings.activity.LoginLogActivity;
import com.oblefen.androidclient.settings.activity.LoginManagerActivity;
import com.oblefen.androidclient.settings.activity.SetingLockPwdActivity;
import com.oblefen.androidclient.settings.mvp.DeviceContract.DeviceViewBase;
import com.oblefen.androidclient.settings.mvp.DeviceListPresenter;
import com.oblefen.androidclient.settings.mvp.DeviceModel;
import com.oblefen.androidclient.settings.mvp.DeviceModelImpl;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.utils.DateFormatter;
import com.oblefen.androidclient.utils.DensityUtils;
import com.oblefen.androidclient.utils.IntentUtils;
import com.oblefen.androidclient.utils.MobileUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.PasswordDialog;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.setting.CustomSettingView;
import com.melverel.configration.activity.SafePasswordActivity;
import com.melverel.configration.activity.SettingPasswordActivity;
import com.melverel.configration.event.PasswordCheckEvent;
import com.melverel.configration.event.SafePasswordSetEvent;
import com.melverel.configration.model.LoginDevice;
import com.melverel.configration.model.LoginDeviceList;
import com.melverel.configration.mvp.presenter.SafePasswordPresenter;
import com.melverel.configration.mvp.presenter.SafePasswordPresenterImpl;
import com.melverel.configration.mvp.view.SafePasswordStateView;
import com.melverel.configration.view.SafePasswordDialog;
import com.melverel.diary.util.RxSchedulers;
import com.melverel.message.util.DeviceIconResolver;
import com.melverel.passport.api.PassportApi;
import com.melverel.passport.api.PassportHttpClient;
import com.melverel.passport.model.BindConflictInfo;
import com.melverel.passport.model.SecurityInfo;
import com.melverel.passport.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdUserInfo;
import com.melverel.passport.util.ThirdAppChecker;
import com.main.partner.user.activity.ForgetPasswordActivity;
import com.melverel.register.business.PasswordCheckBusiness;
import com.melverel.user.event.AccountChangedEvent;
import com.melverel.user.event.MobileChangedEvent;
import com.melverel.user.event.PasswordSetEvent;
import com.melverel.user.event.SecurityChangedEvent;
import com.melverel.user.event.ThirdBindEvent;
import com.main.partner.user.presenter.SecurityContract;
import com.melverel.user.presenter.SecurityPresenterImpl;
import com.melverel.user.presenter.ThirdBindContract;
import com.main.partner.user.presenter.ThirdBindPresenterImpl;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SafeAndPrivacyActivity extends BaseActivity2 implements SafePasswordStateView {

    @InjectView(R.id.content_layout)
    View mContentLayout;

    @InjectView(R.id.bind_phone)
    CustomSettingView mBindPhone;

    @InjectView(R.id.dynamic_password)
    CustomSettingView mTwoStepVerify;

    @InjectView(R.id.device_name)
    TextView name;

    @InjectView(R.id.device_desc)
    TextView desc;

    @InjectView(R.id.device_icon)
    ImageView icon;

    @InjectView(R.id.tv_current_text)
    TextView tvCurrentText;

    @InjectView(R.id.device_day)
    TextView device_day;

    @InjectView(R.id.device_city_ip)
    TextView device_city_ip;

    @InjectView(R.id.opt_btn)
    RoundedButton opt_btn;

    @InjectView(R.id.bind_third_account)
    CustomSettingView mBindWechat;

    @InjectView(R.id.app_lock)
    CustomSettingView app_lock;

    @InjectView(R.id.safe_password)
    CustomSettingView safe_password;

    @InjectView(R.id.personal_face_info_layout)
    View personal_face_info_layout;

    private SafePasswordPresenter devicePresenter;

    private boolean needSafePassword;
    private boolean safePasswordSet;

    /**
     * Turns the loaded list into a stream that emits each LoginDevice on its own, so the chain in
     * onCreate can keep only the entry flagged as the current device.
     */
    private static Observable<LoginDevice> toObservable(final LoginDeviceList deviceList) {

        return Observable.from(deviceList.getDevices());
    }

    /**
     * Action to run once security info is available: 1 two-step verification, 2 phone binding, 3
     * third-party account binding, 4 password change, and 0 for none. handlePendingAction resets
     * it to 0 after dispatching, and it is also cleared when loading fails or the loading dialog
     * is dismissed.
     */
    int pendingAction;

    SecurityContract.SecurityPresenter securityPresenter;
    /**
     * Cached security state. It stays null until securityCallback.onSecurityInfoLoaded stores it,
     * and is set back to null by the SecurityChangedEvent and AccountChangedEvent handlers to
     * force a reload.
     */
    SecurityInfo securityInfo;

    private PasswordDialog passwordDialog;
    private PasswordCheckBusiness passwordModifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers only
        // receive events while the screen exists.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.account_and_safe));

        passwordModifier = new PasswordCheckBusiness(SafeAndPrivacyActivity.this, new Handler());

        PassportApi passportApi = new PassportApi(new PassportHttpClient(this));
        // The instance is not kept here. securityPresenter is only assigned in
        // securityCallback.setPresenter, and loadSecurityStatus below and onDestroy both call
        // through that field.
        new SecurityPresenterImpl(securityCallback, passportApi);
        // Likewise, thirdAuthPresenter is only assigned in thirdAuthCallback.setPresenter, which
        // bindWechat and onDestroy depend on.
        new ThirdBindPresenterImpl(thirdAuthCallback, passportApi);

        DeviceModel deviceModel = new DeviceModelImpl(this);
        new DeviceListPresenter(deviceCallback, deviceModel);

        // Load the login devices and show the current one in the device card
        deviceModel.loadDevices()
                .a(3L)
                .d(1100, TimeUnit.MILLISECONDS)
                .e(SafeAndPrivacyActivity::toObservable)
                .c(device -> device.isCurrentDevice())
                .a(RxSchedulers.applySchedulers())
                .a(this::loadDeviceInfo, SafeAndPrivacyActivity::onLoadDeviceError);

        // Passing this makes the activity the SafePasswordStateView, so state checks started in
        // onResume come back through getVersionResult.
        devicePresenter = new SafePasswordPresenterImpl(this);

        loadSecurityStatus();

        // The device card starts hidden. deviceCallback.showDevice makes it visible and wires its
        // click once a current device has been delivered.
        personal_face_info_layout.setVisibility(View.GONE);
    }

    /**
     * Sends the device through deviceCallback rather than straight to showDeviceInfo, so the card
     * also becomes visible and clickable.
     */
    private void loadDeviceInfo(LoginDevice deviceInfo) {
        deviceCallback.showDevice(deviceInfo);
    }

    private static void onLoadDeviceError(Throwable e) {
    }

    private void showDeviceInfo(LoginDevice deviceInfo) {
        // A null device leaves every view of the card unchanged.
        if (deviceInfo != null) {
            name.setText(deviceInfo.getDeviceName());
            // Builds "platform description", for example "Android Phone". When the platform is
            // empty it falls back to the description alone, so there is no leading space.
            String connectType = deviceInfo.getPlatform() + " " + deviceInfo.getDescription();
            if (TextUtils.isEmpty(deviceInfo.getPlatform())) connectType = deviceInfo.getDescription();
            desc.setText(connectType);
            // getLoginTime is multiplied by 1000L before being passed to Date, which takes
            // milliseconds, so a value of 1500 becomes 1,500,000 ms. The long literal keeps the
            // product from overflowing int.
            device_day.setText(DateFormatter.getInstance().format(new Date(deviceInfo.getLoginTime() * 1000L)).toString());
            device_city_ip.setText(deviceInfo.getCity()+"（"+deviceInfo.getIp()+")");
            // The location text uses a separate warning color when the login is not flagged as
            // normal.
            if (deviceInfo.isNormalLogin()) {
                device_city_ip.setTextColor(ContextCompat.getColor(this, R.color.share_content_color));
            } else {
                device_city_ip.setTextColor(ContextCompat.getColor(this, R.color.login_unusual_content_color));
            }
            icon.setImageResource(DeviceIconResolver.getIconRes(deviceInfo.getDeviceType()));
            // Both branches clear the button's click listener. The current device gets a
            // borderless label, and any other device gets a 0.5 stroke with the exit text in the
            // delete color.
            if (deviceInfo.isCurrentDevice()) {
                opt_btn.setStrokeWidth(0);
                opt_btn.setOnClickListener(null);
                opt_btn.setText(R.string.current_device);
                opt_btn.setTextColor(ContextCompat.getColor(this, R.color.chat_item_content_color));
            } else {
                opt_btn.setStrokeWidth(0.5f);
                opt_btn.setOnClickListener(null);
                opt_btn.setText(R.string.exit);
                opt_btn.setTextColor(ContextCompat.getColor(this, R.color.color_button_delete));
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_saft_and_privacy;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume because the lock may have been turned on or off in
        // SetingLockPwdActivity or LockPreferenceActivity.
        refreshLockState();
        // Asks for the safe-password state again. The answer arrives in getVersionResult, which
        // updates the flags that onSafePwdClick reads.
        devicePresenter.checkSafePasswordState();
        // Brings the keyboard back for a password dialog that is still open when the user returns
        // to the screen.
        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.showKeyboard();
        }
    }

    private void refreshLockState() {
        if (AppLockUtils.isLockEnabled(this)) {
            app_lock.setSubTitle(getString(R.string.lock_state_open));
        } else {
            app_lock.setSubTitle(getString(R.string.lock_state_close));
        }
    }

    private void loadSecurityStatus() {
        // With no network it only shows a toast, so securityInfo stays as it was and any
        // pendingAction remains set.
        if (!NetworkUtils.isNetworkAvailable(this)) {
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
            // The network is checked here and again in verifyModifyPassword once the action runs.
            pendingAction = 4;
            handlePendingAction();
        }
    }

    @OnClick(R.id.safe_password)
    public void onSafePwdClick() {
        if (MobileUtils.isNetworkConnected((Context) this)) {
            // The confirmation dialog is shown only when a safe password exists and is required.
            // Otherwise the flags from getVersionResult go straight to SafePasswordActivity
            // without a code.
            if (safePasswordSet && needSafePassword) {
                showSafePasswordDialog();
            } else {
                SafePasswordActivity.launch(this, needSafePassword, safePasswordSet, null);
            }
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    void showBindPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.message_set_mobile);
        // Confirming reuses the bind-phone tap path, so it goes through handlePendingAction with
        // action 2.
        builder.setPositiveButton(R.string.bind_mobile, this::onBindPhoneDialogConfirm);
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    private void onBindPhoneDialogConfirm(DialogInterface dialog, int which) {
        onBindPhoneClick();
    }

    @OnClick(R.id.dynamic_password)
    public void onDynamicPwdClick() {
        pendingAction = 1;
        handlePendingAction();
    }

    @OnClick(R.id.bind_phone)
    public void onBindPhoneClick() {
        pendingAction = 2;
        handlePendingAction();
    }

    @OnClick(R.id.app_lock)
    public void onLockSettingClick() {
        // With the lock off, the user is sent to create a lock password first; with it on, to the
        // lock preferences.
        if (!AppLockUtils.isLockEnabled(this)) {
            SetingLockPwdActivity.launch(this);
        } else {
            LockPreferenceActivity.launch(this);
        }
    }

    @OnClick(R.id.bind_third_account)
    public void onThirdAccountClick() {
        pendingAction = 3;
        handlePendingAction();
    }

    @OnClick(R.id.login_manager)
    public void onLoginManagerClick() {
        IntentUtils.startActivity(this, LoginLogActivity.class);

    }

    private void verifyModifyPassword() {
        if (!DensityUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            showPasswordVerifyDialog();
        }
    }

    private void showPasswordVerifyDialog() {
        // An account without a password skips verification and opens password setup with a null
        // token.
        if (AccountSettings.getInstance().isPasswordEmpty()) {
            SettingPasswordActivity.launch(this, null);
        } else {
            passwordDialog = new PasswordDialog.PasswordDialogBuilder(this)
                    .setTitle(R.string.password_modify_verify_title)
                    .setHint(R.string.password_modify_verify_input_hint)
                    .setCanceledOnTouchOutside(true)
                    .setSubText(R.string.subtext_modify_pwd)
                    .setForgetAction(this::onForgetPasswordClick, R.string.password_modify_input_error_too_much_find)
                    .setCancelable(false)
                    .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, SafeAndPrivacyActivity::noopDialogAction)
                    .create();
            passwordDialog.show();
            // Routes the OK tap to verifyPassword, which dismisses the dialog only after a check
            // has been sent. Empty input or a missing network leaves it open with a toast.
            passwordDialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(this::onPasswordVerifyConfirm);
        }
    }

    private void onForgetPasswordClick(View v) {
        // Password recovery needs a bound phone. Without one, the bind-phone prompt is offered
        // instead. This reads securityInfo without a null check.
        if (securityInfo.isBindMobile()) {
            ForgetPasswordActivity.launch(this);
        } else {
            showBindPhoneDialog();
        }
        passwordDialog.dismiss();
    }

    private static void noopDialogAction(DialogInterface dialog, String tag) {
    }

    private void onPasswordVerifyConfirm(View v) {
        verifyPassword(passwordDialog);
    }

    private void verifyPassword(PasswordDialog dialog) {
        String pwd = dialog.getEditText().getText().toString();
        // Whitespace-only input counts as empty, but the untrimmed text is what gets sent for
        // checking.
        if (TextUtils.isEmpty(pwd.trim())) {
            ToastUtils.show(this, R.string.login_fail_prompt_pwd_empty_msg);
        } else if (!DensityUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            // The progress dialog stays up until the PasswordCheckEvent handler hides it.
            showProgressLoading(null, false, false);
            // Results come back asynchronously as a PasswordCheckEvent on the EventBus, not as a
            // return value.
            passwordModifier.checkPassword(DiskApplication.getInstance().getAccount().getUserId(), pwd);
            dialog.dismiss();
        }
    }

    private void startSetPassword(PasswordCheckEvent event) {
        // The token from a successful check is what authorises SettingPasswordActivity to set a
        // new password.
        SettingPasswordActivity.launch(this, event.token);
    }

    private void showPasswordErrorDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.password_modify_input_error_too_much)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.password_modify_input_error_too_much_find, this::onForgetPasswordConfirm)
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onForgetPasswordConfirm(DialogInterface dialog, int which) {
        // Same recovery screen as the forget link in the verify dialog, but reached without first
        // checking for a bound phone.
        ForgetPasswordActivity.launch(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        securityPresenter.destroy();
        thirdAuthPresenter.destroy();
    }

    public void onEventMainThread(final PasswordCheckEvent event) {
        if (null != event) {
            // Hides the progress dialog shown by verifyPassword before any branch opens another
            // dialog or screen.
            hideProgressLoading();
            // Success alone is not enough: without a non-empty token the event is treated as a
            // failure.
            if (event.success == true && !TextUtils.isEmpty(event.token)) {
                startSetPassword(event);
            } else {
                // Code 10000 gets the dialog that offers password recovery. Any other failure
                // shows the server message and reopens the verify dialog so the user can try
                // again.
                if (event.code == 10000) {
                    showPasswordErrorDialog();
                } else {
                    ToastUtils.show(this, event.message);
                    showPasswordVerifyDialog();
                }
            }
        }
    }

    public void onEventMainThread(final MobileChangedEvent event) {
        // With cached info, only the mobile is patched and the rows are redrawn. Without it, a
        // full load is done instead.
        if (securityInfo != null) {
            securityInfo.setMobile(event.getMobile());
            refreshSecurityStatus();
        } else {
            loadSecurityStatus();
        }
    }

    public void onEventMainThread(final ThirdBindEvent event) {
        // A bind that failed, or a missing cache, falls through to a full reload. An unbind clears
        // the bind info, and a successful bind stores the new info, for example isBind true with
        // isSuccess true.
        if (securityInfo != null && !(event.isBind() && !event.isSuccess())) {
            if (event.isBind()) {
                securityInfo.setThirdBindInfo(event.getBindInfo());
            } else {
                securityInfo.setThirdBindInfo(null);
            }
            refreshSecurityStatus();
        } else {
            loadSecurityStatus();
        }
    }

    public void onEventMainThread(final PasswordSetEvent event) {
        if (securityInfo != null) {
            // Only the cached flag changes here, and the rows are not redrawn.
            securityInfo.setPasswordChanged(true);
        }
    }

    public void onEventMainThread(SafePasswordSetEvent event) {
        if (securityInfo != null) {
            securityInfo.setPasswordChanged(true);
        }
    }

    public void onEventMainThread(final SecurityChangedEvent event) {
        // Dropping the cache makes the next handlePendingAction load fresh info before acting.
        securityInfo = null;
        loadSecurityStatus();
    }

    public void onEventMainThread(final AccountChangedEvent event) {
        securityInfo = null;
        loadSecurityStatus();
    }

    final void refreshSecurityStatus() {
        if (securityInfo != null) {
            // The lock icon with 8dp padding appears only while two-step verification is on. The
            // off state clears both icon and padding so a reused row shows no stale icon.
            mTwoStepVerify.setSubTitle(getString(securityInfo.isTwoStepEnabled() ? R.string.account_safe_two_step_verify_status_open : R.string.account_safe_two_step_verify_status_close));
            if (securityInfo.isTwoStepEnabled()) {
                mTwoStepVerify.setSubTitleCompoundDrawables(R.drawable.ic_two_step_lock, 0, 0, 0);
                mTwoStepVerify.setSubTitleCompoundDrawablePadding(DensityUtils.dp2px(this, 8f));
            } else {
                mTwoStepVerify.setSubTitleCompoundDrawables(0, 0, 0, 0);
                mTwoStepVerify.setSubTitleCompoundDrawablePadding(0);
            }

            // Shows the masked display mobile when a phone is bound, else the "not bound" text.
            mBindPhone.setSubTitle(securityInfo.isBindMobile() ? securityInfo.getDisplayMobile() : getString(R.string.account_safe_bind_mobile_status_close));

            mBindWechat.setSubTitle(getString(securityInfo.isBindWechat() ? R.string.account_safe_bind_wechat_status_open : R.string.account_safe_bind_wechat_status_close));
        }
    }

    private DeviceViewBase deviceCallback = new DeviceViewBase() {
        @Override
        public void showDevice(LoginDevice deviceInfo) {
            // Runs the base behaviour first, then fills the card and makes it visible with a click
            // that opens the login manager.
            super.showDevice(deviceInfo);
            showDeviceInfo(deviceInfo);
            personal_face_info_layout.setVisibility(View.VISIBLE);
            tvCurrentText.setVisibility(View.VISIBLE);
            personal_face_info_layout.setOnClickListener(this::openLoginManager);
        }

        private void openLoginManager(View v) {
            IntentUtils.startActivity(SafeAndPrivacyActivity.this, LoginManagerActivity.class);
        }

    };

    private SecurityContract.SecurityView securityCallback = new SecurityContract.SimpleSecurityView() {
        @Override
        public void setPresenter(SecurityContract.SecurityPresenter presenter) {
            securityPresenter = presenter;
        }

        @Override
        public void showLoading(boolean loading) {
            if (loading) {
                // The loading dialog is cancelable. Dismissing it clears pendingAction so the
                // tapped action does not run when the load finishes.
                SafeAndPrivacyActivity.this.showProgressLoading(null, true, false);
                progressDialog.setDismissListener(this::resetPendingAction);
            } else {
                if (progressDialog != null) {
                    // The listener is removed before the dialog is hidden, so hiding it here does
                    // not clear pendingAction before onSecurityInfoLoaded replays it.
                    progressDialog.setDismissListener((DialogInterface.OnDismissListener) null);
                }
                SafeAndPrivacyActivity.this.hideProgressLoading();
            }
        }


        private void resetPendingAction(DialogInterface dialog) {
            pendingAction = 0;
        }

        @Override
        public void onSecurityInfoLoaded(SecurityInfo info) {
            securityInfo = info;
            refreshSecurityStatus();

            // Replays the action that triggered the load. handlePendingAction then resets it to 0.
            if (pendingAction > 0) {
                handlePendingAction();
            }
            // The third-account row stays visible for an account already bound even when the app
            // is not installed, so the binding can still be managed.
            if (new ThirdAppChecker(SafeAndPrivacyActivity.this).isWechatInstalled() || securityInfo.isBindWechat()) {
                mBindWechat.setVisibility(View.VISIBLE);
            } else {
                mBindWechat.setVisibility(View.GONE);
            }
        }

        @Override
        public void onSecurityInfoFailed(int state, String message, SecurityInfo record) {
            // A failed load drops the queued action, so a later successful load does not start a
            // screen the user tapped long ago.
            pendingAction = 0;
        }
    };

    final void handlePendingAction() {
        // Without cached info, it only starts a load and keeps pendingAction, so
        // onSecurityInfoLoaded can call back in here.
        if (securityInfo == null) {
            loadSecurityStatus();
        } else {
            switch (pendingAction) {
                case 1:
                    // Two-step verification needs a bound phone. Without one, the user is told so
                    // and sent to bind a phone first.
                    if (securityInfo.isBindMobile()) {
                        AccountVerifySwitchActivity.launch(this, securityInfo.isTwoStepEnabled(), securityInfo.getDisplayMobile(), securityInfo.getVerifyType());
                    } else {
                        ToastUtils.show(this, R.string.account_safe_bind_no_mobile_message);
                        AccountMobileBindActivity.launch(this, true);
                    }
                    break;
                case 2:
                    if (securityInfo.isBindMobile()) {
                        AccountMobileHasBindActivity.launch(this, securityInfo);
                    } else {
                        AccountMobileBindActivity.launch(this, true);
                    }
                    break;
                case 3:
                    // Third-party binding also requires a bound phone. A bound account opens its
                    // details, and an unbound one starts authorisation through thirdAuthPresenter.
                    if (securityInfo.isBindMobile()) {
                        if (securityInfo.isBindWechat()) {
                            ThirdBindDetailActivity.launch(this, securityInfo.getThirdBindInfo());
                        } else {
                            bindWechat();
                        }
                    } else {
                        ToastUtils.show(this, R.string.account_safe_bind_no_mobile_message);
                        AccountMobileBindActivity.launch(this, true);
                    }
                    break;
                case 4:
                    verifyModifyPassword();
                    break;
                default:
                    break;
            }
            // Reset after every dispatch, including unknown codes, so an action runs at most once
            // per tap.
            pendingAction = 0;
        }
    }

    private ThirdBindContract.ThirdAuthPresenter thirdAuthPresenter;

    private ThirdBindContract.ThirdBindView thirdAuthCallback = new ThirdBindContract.SimpleThirdBindView() {

        @Override
        public void setPresenter(ThirdBindContract.ThirdAuthPresenter presenter) {
            thirdAuthPresenter = presenter;
        }

        @Override
        public void onThirdAuthSuccess(ThirdAuthInfo authInfo, ThirdUserInfo userInfo) {
            // The bind screen gets the phone number and country code from the cached securityInfo.
            // That cache is present because bindWechat is only reached from handlePendingAction
            // after it was loaded.
            CountryCodes.CountryCode countryCode = new CountryCodes.CountryCode();
            countryCode.code = securityInfo.getCountryCode();
            ThirdOpenBindForBindActivity.launch(SafeAndPrivacyActivity.this, securityInfo.getMobile(), countryCode, authInfo, userInfo);
        }

        @Override
        public void showLoading(boolean loading) {
            if (loading) {
                SafeAndPrivacyActivity.this.showProgressLoading(null, true, false);
            } else {
                SafeAndPrivacyActivity.this.hideProgressLoading();
            }
        }

        @Override
        public void onError(int state, String message) {
            ToastUtils.show(SafeAndPrivacyActivity.this, message);
        }

        @Override
        public void onAccountAlreadyBound(BindConflictInfo error) {
            // An account that is already bound to another user only gets a toast, and no screen is
            // opened.
            ToastUtils.show(SafeAndPrivacyActivity.this, R.string.has_bind_third_account);
        }
    };

    private void bindWechat() {
        thirdAuthPresenter.bindThirdAccount("wechat");
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SafeAndPrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getVersionResult(boolean isRefresh, boolean enable, boolean hasPassword) {
        // A safe password is treated as needed when the feature is enabled or none is set yet. For
        // example, enable=false with hasPassword=false gives needSafePassword=true and
        // safePasswordSet=false, so a tap opens SafePasswordActivity directly.
        needSafePassword = enable || !hasPassword;
        safePasswordSet = hasPassword;
        // The flags are always updated, but the subtitle only changes on a refresh and only if the
        // view was injected.
        if (safe_password != null) {
            if (isRefresh) {
                if (hasPassword) {
                    safe_password.setSubTitle(getString(R.string.lock_state_open));
                } else {
                    safe_password.setSubTitle(getString(R.string.lock_state_close));
                }
            }
        }
    }

    /**
     * Asks for a 4-character safe password before the settings screen can be opened.
     */
    private void showSafePasswordDialog() {
        new SafePasswordDialog.SafePasswordDialogBuilder(this)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setPasswordLength(4)
                .setOnResultListener(this::launchSafePassword)
                .create()
                .show(this);
    }

    private void launchSafePassword(boolean launch, String codeType) {
        // Nothing opens when the dialog reports no launch. Otherwise the returned code is encoded
        // before it is passed on.
        if (launch) {
            SafePasswordActivity.launch(this, needSafePassword, safePasswordSet, PasswordEncoder.encode(codeType));
        }
    }
}
