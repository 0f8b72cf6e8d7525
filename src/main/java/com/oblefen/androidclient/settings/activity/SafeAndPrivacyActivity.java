/*
 * Runs the account safety settings screen: it shows the bound phone and routes taps to password
 * change, safe and dynamic passwords, login management, phone binding and WeChat account binding.
 * Results come back through EventBus events, onNewIntent, handleMessage and the verifier
 * listeners, and most of them end by hiding the shared loading dialog or reloading bound accounts.
 * The cached phone decides most branches. It is refreshed from the application's UserInfo in
 * onCreate and onResume, and a change in onResume triggers a reload of bound accounts. Views must
 * be injected before refreshUserPhone runs, because it writes to bind_phone.
 */
package com.oblefen.androidclient.settings.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.user.presenter.LoginListener;
import com.main.common.component.base.BaseActivity;
import com.main.partner.user.model.UserInfo;
import com.oblefen.androidclient.thirdapi.ThirdInfo;
import com.oblefen.androidclient.thirdapi.ThirdAccountManager;
import com.oblefen.androidclient.thirdapi.ThirdLoginHelper;
import com.oblefen.androidclient.thirdapi.WechatApi;
import com.oblefen.androidclient.thirdapi.ThirdAccountClient;
import com.oblefen.androidclient.thirdapi.event.ThirdBindEvent;
import com.oblefen.androidclient.thirdapi.activity.MobileBindSubmitForThirdLoginActivity;
import com.oblefen.androidclient.thirdapi.activity.ThirdBindAccountDetailActivity;
import com.oblefen.androidclient.thirdapi.model.BindThirdAccountList;
import com.oblefen.androidclient.uidisk.ChangePasswordValidateActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodeProvider;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.uidisk.view.HintEditText;
import com.oblefen.androidclient.uidisk.view.ProgressMessageDialog;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.PhoneFormatUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClipboardUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.view.LoadingDialogBuilder;
import com.main.common.view.setting.CustomSettingView;
import com.melverel.configration.activity.MobileBindFinishActivity;
import com.melverel.configration.activity.SafePasswordActivity;
import com.melverel.configration.activity.SettingPasswordActivity;
import com.melverel.configration.event.PasswordEvent;
import com.melverel.configration.verify.PasswordVerifier;
import com.melverel.configration.verify.VerifyListener;
import com.melverel.configration.verify.VerifyResult;
import com.melverel.register.activity.ForgetPasswordActivity;
import com.melverel.register.presenter.RegisterPresenter;
import com.melverel.register.model.RegisterResult;

import de.greenrobot.event.EventBus;

public class SafeAndPrivacyActivity extends BaseActivity implements LoginListener {
    /**
     * Spinner shown around verifier runs, password checks and bind-account loads; it stays null
     * until onCreate builds it.
     */
    private LoadingDialog progressDialog;
    @InjectView(R.id.bind_phone)
    CustomSettingView bind_phone;
    @InjectView(R.id.bind_third_account)
    CustomSettingView mBindWechat;
    /**
     * Bound mobile number, or null when none. A non-empty value sends password change to the
     * phone-confirm dialog and phone binding to MobileBindFinishActivity.
     */
    private String phone;
    /**
     * Last phone-confirm dialog, kept so that showPhoneConfirmDialog can tell whether one is
     * already showing.
     */
    private AlertDialog dialog;
    RegisterPresenter registerPresenter;
    BindThirdAccountList bindAccountList;
    BindThirdAccountList.BindThirdAccount bindAccount;

    /**
     * Passed to every RegisterPresenter this activity creates.
     */
    private Handler handler = new SafeAndPrivacyHandler(this);

    WechatApi wechatApi;
    ThirdLoginHelper thirdLoginHelper;
    ThirdInfo thirdInfo;
    /**
     * ThirdBindReceiver registered by initThirdLogin and unregistered in onDestroy; it stays null
     * until the first WeChat setup.
     */
    private ThirdBindReceiver thirdAccountManager;

    /**
     * With no network, only a toast appears. A known phone leads to the confirm dialog and then
     * phone validation. Without one, the user must type the current password instead.
     */
    @OnClick(R.id.update_pwd)
    public void onUpdatePwdClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showResource(this, R.string.network_exception_message, 0);
            return;
        }

        if (!TextUtils.isEmpty(phone)) {
            showPhoneConfirmDialog(phone);
        } else {
            checkNetworkForPasswordInput();
        }
    }

    @OnClick(R.id.safe_password)
    public void onSafePwdClick() {
        ActivityUtils.openActivity(SafeAndPrivacyActivity.this, SafePasswordActivity.class);
    }

    @OnClick(R.id.dynamic_password)
    public void onDynamicPwdClick() {
        ActivityUtils.openActivity(SafeAndPrivacyActivity.this, DynamicPWDProtectActivity.class);
    }

    @OnClick(R.id.bind_phone)
    public void onBindPhoneClick() {
        bindPhone();
    }

    @OnClick(R.id.bind_third_account)
    public void onThirdAccountClick() {
        if (!NetworkUtils.isNetworkAvailable(SafeAndPrivacyActivity.this)) {
            ToastUtils.showResource(SafeAndPrivacyActivity.this, R.string.network_exception_message, 0);
            return;
        }
        // Nothing happens while bindAccount is null. A bound account opens its detail page with
        // request code 1. For an unbound one, a first login starts WeChat login directly.
        // Otherwise the user must pass password verification first, and the type "wechat" also
        // requires the WeChat app to be installed.
        if (bindAccount != null) {
            if (bindAccount.isBound) {
                Intent intent = new Intent(SafeAndPrivacyActivity.this, ThirdBindAccountDetailActivity.class);
                intent.putExtra("account", bindAccount);
                startActivityForResult(intent, 1);
            } else {
                if (bindAccountList.isFirstLogin()) {
                    loginWechat();
                } else {
                    if ("wechat".equals(bindAccount.type)) {
                        initThirdLogin();
                        // initThirdLogin makes sure wechatApi is non-null here.
                        if (!wechatApi.isInstalled()) {
                            ToastUtils.showResource(SafeAndPrivacyActivity.this, R.string.wx_not_install, 0);
                            return;
                        }
                    }
                    ToastUtils.show(this, getString(R.string.dynamic_password_bind_first));
                    startPasswordVerify();
                }
            }
        }
    }

    private void startPasswordVerify() {
        // onResult, onCancel and onTimeout all hide the loading dialog shown below.
        PasswordVerifier verifier = new PasswordVerifier(SafeAndPrivacyActivity.this, 10, new VerifyListener() {
            @Override
            public boolean onResult(VerifyResult result) {
                hideLoadingDialog();
                return false;
            }

            @Override
            public void onCancel() {
                hideLoadingDialog();
            }

            @Override
            public boolean onTimeout() {
                hideLoadingDialog();
                return false;
            }
        });
        // Shown before start, so the hide in each listener callback always follows this show.
        showLoadingDialog();
        verifier.start(true);

    }

    @OnClick(R.id.login_manager)
    public void onLoginManagerClick() {
        ActivityUtils.openActivity(SafeAndPrivacyActivity.this, LoginManagerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with the unregister in onDestroy; events arrive through the two onEventMainThread
        // overloads.
        EventBus.getDefault().register(this);

        setContentView(R.layout.layout_of_saft_and_privacy);
        // Must come before refreshUserPhone, which writes the subtitle of the injected bind_phone
        // view.
        ButterKnife.inject(this);
        // Built before loadBindAccounts(true) below, which shows it.
        progressDialog = new LoadingDialogBuilder(this).build();
        registerPresenter = new RegisterPresenter(this, handler);
        refreshUserPhone();

        // Shared verifier for the unbound-phone path in bindPhone; like the one in
        // startPasswordVerify, onResult here hides the loading dialog.
        passwordVerifier = new PasswordVerifier(this, 10, new VerifyListener() {
            @Override
            public boolean onResult(VerifyResult result) {
                hideLoadingDialog();
                return false;
            }

            @Override
            public void onCancel() {
                hideLoadingDialog();
            }

            @Override
            public boolean onTimeout() {
                hideLoadingDialog();
                return false;
            }
        });
        // Initial load of bound third-party accounts, with the loading dialog.
        loadBindAccounts(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            ThirdInfo thirdInfo = intent.getParcelableExtra("ThirdInfo");
            if (thirdInfo != null) {
                loadBindAccounts(true);
                ThirdAccountManager.handleBindResult(SafeAndPrivacyActivity.this, thirdInfo.getAccountId());
            }
        }
    }

    /**
     * Any third-party bind event reloads the account list with the loading dialog.
     */
    public void onEventMainThread(ThirdBindEvent event) {
        loadBindAccounts(true);
    }

    /**
     * Message dialog shown while a validate code is requested; it is created lazily and reused by
     * showLoadingMessage.
     */
    private ProgressDialog dialog1;

    private void showLoadingMessage(String msg) {
        if (dialog1 == null) {
            dialog1 = new ProgressMessageDialog(SafeAndPrivacyActivity.this);
        }
        dialog1.setMessage(msg);
        dialog1.show();
    }

    private void dismissMessageDialog() {
        if (dialog1 != null && dialog1.isShowing()) {
            dialog1.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the phone changed since the last refresh. Null to "A", "A" to null and
        // "A" to "B" all reload. Equal values skip it, including the first resume after onCreate
        // has already refreshed the phone.
        String tempPhone = phone;
        refreshUserPhone();
        if (tempPhone != null) {
            if (!tempPhone.equals(phone)) {
                loadBindAccounts(true);
            }
        } else {
            if (phone != null) {
                loadBindAccounts(true);
            }
        }
    }

    private void showLoadingDialog() {
        progressDialog.showDialog(this);
    }

    /**
     * Called from the verifier listeners and from onEventMainThread(PasswordEvent) to close
     * progressDialog.
     */
    final void hideLoadingDialog() {
        progressDialog.dismiss();
    }

    /**
     * A false ClipboardUtils.isAvailable result shows a generic toast and stops; the same gate
     * appears before the other server actions here. With a bound phone, this opens
     * MobileBindFinishActivity with that number. Otherwise it runs the passwordVerifier created in
     * onCreate.
     */
    private void bindPhone() {

        if (!ClipboardUtils.isAvailable(this)) {
            ToastUtils.show(this);
            return;
        }
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(this, MobileBindFinishActivity.class);
            intent.putExtra("is_bine_phone", true);
            intent.putExtra("mobile", phone);
            startActivity(intent);
        } else {
            showLoadingDialog();
            passwordVerifier.start(true);
        }
    }

    private PasswordVerifier passwordVerifier;

    /**
     * A missing UserInfo or an empty mobile string leaves phone null, and the subtitle then shows
     * the unbound-phone text.
     */
    private void refreshUserPhone() {
        UserInfo privateUserInfo = DiskApplication.getInstance().getUserInfo();
        if (privateUserInfo != null && !"".equals(privateUserInfo.getMobile())) {
            phone = privateUserInfo.getMobile();
            bind_phone.setSubTitle(PhoneFormatUtils.format(phone));
        } else {
            phone = null;
            bind_phone.setSubTitle(PhoneFormatUtils.format(getString(R.string.unbinded_phone)));
        }
    }

    private void checkNetworkForPasswordInput() {
        if (!ClipboardUtils.isAvailable(SafeAndPrivacyActivity.this)) {
            ToastUtils.show(SafeAndPrivacyActivity.this);
            return;
        }
        showPasswordInputDialog();
    }

    /**
     * Masked password field. The dialog can be closed with back but not by touching outside it,
     * and the keyboard is raised once it is shown.
     */
    private void showPasswordInputDialog() {
        final HintEditText editText = new HintEditText(this, getString(R.string.password_modify_verify_input_hint));
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.password_modify_verify_title)
                .setView(editText)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok,
                        (dialogInterface, which) -> confirmPasswordInput(editText, dialogInterface, which))
                .setNegativeButton(android.R.string.cancel,
                        (dialogInterface, which) -> cancelPasswordInput(editText, dialogInterface, which))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        editText.requestFocus();
        editText.showKeyboard();
    }

    /**
     * Whitespace-only input is rejected with a toast, yet the untrimmed text is what goes to
     * checkPassword. The loading dialog shown before the check is hidden again by
     * onEventMainThread(PasswordEvent).
     */
    final void confirmPasswordInput(HintEditText editText, DialogInterface dialog, int which) {
        editText.hideKeyboard();
        String pwd = editText.getText().toString();
        if (TextUtils.isEmpty(pwd.trim())) {
            ToastUtils.showResource(SafeAndPrivacyActivity.this, R.string.login_fail_prompt_pwd_empty_msg, 0);
        } else {
            if (!ClipboardUtils.isAvailable(SafeAndPrivacyActivity.this)) {
                ToastUtils.show(SafeAndPrivacyActivity.this);
            } else {
                showLoadingDialog();
                registerPresenter.checkPassword(DiskApplication.getInstance().getUserInfo().getUserId(), pwd);
            }
        }
    }

    /**
     * Cancel only hides the keyboard; AlertDialog's own button handling closes the dialog.
     */
    static void cancelPasswordInput(HintEditText editText, DialogInterface dialog, int which) {
        editText.hideKeyboard();
    }

    private void openSettingPassword(PasswordEvent event) {
        SettingPasswordActivity.launch(this, event.token);
    }

    private void showPasswordErrorDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.tip)
                .setMessage(R.string.password_modify_input_error_too_much).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.password_modify_input_error_too_much_find, this::onForgetPasswordClick).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    final void onForgetPasswordClick(DialogInterface dialog, int which) {
        ForgetPasswordActivity.launch(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);

        if (thirdAccountManager != null) {
            thirdAccountManager.unregister(this);
            thirdAccountManager = null;
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the loading dialog, then picks one outcome. Success with a non-empty token opens
     * SettingPasswordActivity with that token. Code 10000 shows the dialog that offers password
     * recovery. Anything else shows the event message as a toast. A success without a token falls
     * through to the code check.
     */
    public void onEventMainThread(PasswordEvent event) {
        if (event != null) {
            hideLoadingDialog();
            if (event.success && !TextUtils.isEmpty(event.token)) {
                openSettingPassword(event);
            } else if (event.code == 10000) {
                showPasswordErrorDialog();
            } else {
                ToastUtils.show(this, event.message);
            }
        }
    }

    private void showPhoneConfirmDialog(final String phone){
        // A new dialog is built only when none exists or the previous one is no longer showing, so
        // repeated taps do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.get_vip_login_dialog_title);
            builder.setMessage(getString(R.string.get_register_dialog_message, PhoneFormatUtils.format(phone)));
            builder.setPositiveButton(R.string.simple_ok,
                    (dialogInterface, which) -> onPhoneConfirmClick(phone, dialogInterface, which));
            builder.setNegativeButton(R.string.cancel, null);
            dialog = builder.create();
            dialog.show();
        }

    }
    /**
     * The phone here is the value captured when the dialog was built. Validation starts before the
     * dialog is dismissed.
     */
    final void onPhoneConfirmClick(String phone, DialogInterface dialog, int which) {
      startPhoneValidation(phone);
      dialog.dismiss();
    }

    private void startPhoneValidation(String mobile){
        // 86 and "CN" are only starting values. dialCode is then always overwritten by
        // CountryCodeProvider, while the ISO code is replaced only when the provider returns a
        // non-empty one.
        CountryCodes.CountryCode code = new CountryCodes.CountryCode();
        code.dialCode = 86;
        code.isoCode = "CN";
        code.dialCode = CountryCodeProvider.getInstance(this).getDialCode();
        String iso = CountryCodeProvider.getInstance(SafeAndPrivacyActivity.this).getIsoCode();
        if (!TextUtils.isEmpty(iso)) {
            code.isoCode = iso;
        }
        // Started for result with request code 1, the same code used for the account detail page.
        Intent intent = new Intent(this, ChangePasswordValidateActivity.class);
        intent.putExtra("valid_type", 3);
        intent.putExtra("mobile", mobile);
        intent.putExtra("key_code", code);
        startActivityForResult(intent, 1);
    }

    /**
     * Recreates registerPresenter first if it is missing. When the availability check fails, only
     * a toast appears and showLoading has no effect. Otherwise the load runs through
     * ThirdAccountClient with a BindAccountsCallback that holds this activity.
     */
    private void loadBindAccounts(final boolean showLoading) {
        if (registerPresenter == null) {
            registerPresenter = new RegisterPresenter(this, handler);
        }
        if (ClipboardUtils.isAvailable(this)) {
            if (showLoading) {
                showLoadingDialog();
            }
            ThirdAccountClient.getInstance().loadBindAccounts(new BindAccountsCallback(this));
        } else {
            ToastUtils.show(this);
        }
    }

    @Override
    public void loginFail(int state, String desc) {
        ToastUtils.show(this, desc);
        loadBindAccounts(false);
    }

    @Override
    public void loginFinish(UserInfo data) {

    }

    @Override
    public void loginSpecialError(int state, UserInfo data) {

    }

    /**
     * Only what == 7 is handled, and msg.obj must be a RegisterResult. It first closes dialog1,
     * which showBindConfirmDialog opened. On success it passes the list's mobile and country code
     * to MobileBindSubmitForThirdLoginActivity with the phone hidden, along with thirdInfo marked
     * bound and bindType 88. Because it reads thirdInfo, startThridBind must have stored a
     * non-null one first.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 7:
                RegisterResult result1 = (RegisterResult) msg.obj;
                dismissMessageDialog();
                if (result1.isSuccess()) {
                    ToastUtils.showResource(SafeAndPrivacyActivity.this, R.string.register_getvalidatecode_succ, 0);
                    Intent intent = new Intent(SafeAndPrivacyActivity.this, MobileBindSubmitForThirdLoginActivity.class);
                    intent.putExtra("phone", bindAccountList.getMobile());
                    CountryCodes.CountryCode code = new CountryCodes.CountryCode();
                    code.isoCode = bindAccountList.getCountryCode();
                    intent.putExtra("code", code);
                    thirdInfo.isBind = true;
                    thirdInfo.bindType = 88;
                    intent.putExtra("ThirdInfo", thirdInfo);
                    intent.putExtra("hidePhone", true);
                    startActivity(intent);
                } else {
                    ToastUtils.show(SafeAndPrivacyActivity.this, result1.getMessage());
                }

                break;

        }
    }

    /**
     * Setup runs once, keyed on wechatApi being null. It creates the WeChat API with its callback,
     * the bind-mode login helper, and the ThirdBindReceiver that onDestroy unregisters.
     */
    private void initThirdLogin() {
        if (wechatApi == null) {
            wechatApi = new WechatApi(SafeAndPrivacyActivity.this);
            wechatApi.setListener(new WechatLoginCallback(this));
            initThirdLoginHelper();
            this.thirdAccountManager = new ThirdBindReceiver(this);
            this.thirdAccountManager.register(this);
        }
    }

    /**
     * The helper reports through this activity's LoginListener methods, and of those only
     * loginFail does anything.
     */
    private void initThirdLoginHelper() {
        if (thirdLoginHelper == null) {
            thirdLoginHelper = new ThirdLoginHelper(SafeAndPrivacyActivity.this);
            thirdLoginHelper.setLoginListener(SafeAndPrivacyActivity.this);
            thirdLoginHelper.setBindMode(true);
            thirdLoginHelper.setFromSetting(true);
        }
    }

    /**
     * Stops with a toast when WeChat is not installed; otherwise it starts login.
     */
    private void loginWechat() {
        initThirdLogin();
        if (!wechatApi.isInstalled()) {
            ToastUtils.showResource(SafeAndPrivacyActivity.this, R.string.wx_not_install, 0);
            return;
        }
        wechatApi.login(true);
    }

    /**
     * Stores the argument even when it is null, which clears any earlier thirdInfo. Only a
     * non-null one opens the confirm dialog.
     */
    public void startThridBind(ThirdInfo thirdInfo) {
        this.thirdInfo = thirdInfo;
        if (thirdInfo != null) {
            showBindConfirmDialog();
        }
    }

    /**
     * Confirming shows dialog1, asks registerPresenter for a validate code for the list's mobile
     * and country code, and closes this dialog. Unlike showPhoneConfirmDialog, nothing here stops
     * a second dialog from opening.
     */
    private void showBindConfirmDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.get_vip_login_dialog_title);
        builder.setMessage(getString(R.string.get_register_dialog_message, PhoneFormatUtils.format(bindAccountList.getMobile())));
        builder.setPositiveButton(R.string.simple_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadingMessage(getString(R.string.register_byphone_hintloading));
                registerPresenter.getValidateCode(bindAccountList.getMobile(), bindAccountList.getCountryCode(), true);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity, SafeAndPrivacyActivity.class));
    }
}
