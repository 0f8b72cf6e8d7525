/*
 * Lets a user start creating an account with a phone number, or sign in through WeChat, from one
 * screen. On submit, the number typed into the country-code field is checked against the selected
 * country code and passed with it to RegisterSubmitActivity. Verification-code request results
 * come back as Messages through messageHandler into handleRegisterMessage. That method either
 * moves on to the submit screen, offers a return to login, shows a captcha dialog that retries the
 * request, or reports the error. WeChat sign-in goes through WechatApi, a broadcast receiver that
 * delivers the auth code, and ThirdBindHelper, which calls back into the LoginCallback methods
 * here.
 */
package com.melverel.register.activity;

import de.greenrobot.event.EventBus;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.Base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.UI.LoginActivity;
import com.oblefen.androidclient.UI.LoginPresenter;
import com.oblefen.androidclient.UI.ValidateCodeDialog;
import com.oblefen.androidclient.UI.event.CloseRegisterEvent;
import com.oblefen.androidclient.domain.UserAccount;
import com.oblefen.androidclient.settings.activity.AgreementActivity;
import com.oblefen.androidclient.thirdapi.ThirdApiHelper;
import com.oblefen.androidclient.thirdapi.ThirdAuthCallback;
import com.oblefen.androidclient.thirdapi.ThirdAuthDispatcher;
import com.oblefen.androidclient.thirdapi.ThirdBindHelper;
import com.oblefen.androidclient.thirdapi.ThirdInfo;
import com.oblefen.androidclient.thirdapi.WechatApi;
import com.oblefen.androidclient.thirdapi.activity.MobileBindForThirdLoginActivity;
import com.oblefen.androidclient.uidisk.CountryCodeSelectActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.utils.AccountUtils;
import com.main.common.utils.KeyboardUtils2;
import com.oblefen.androidclient.utils.LocaleHelper;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.CanScrollListnerView;
import com.oblefen.androidclient.view.CountryCodeEditText;
import com.melverel.register.helper.RegisterErrorHelper;
import com.melverel.register.model.RegisterResponse;
import com.main.partner.user.request.RegisterRequest;
import com.melverel.user2.activity.RegisterSubmitActivity;
import com.melverel.user2.base.BaseActivity2.ActivityBuilder;

import java.util.Locale;

/**
 * 通过手机号来注册
 */
public class RegisterByPhoneActivity extends BaseActivity implements View.OnClickListener, LoginPresenter.LoginCallback {

    /**
     * Request code whose RESULT_OK reply is passed straight back to this screen's caller in
     * onActivityResult, which then finishes this screen.
     */
    public static final int REQUEST_FOR_REGISTER = 0x190;
    public static final int REQUEST_FOR_RESEND_VALIDATE_CODE = 0x195;
    private Button submitButton;
    private View delUserButton;
    private View inviteLayout;
    private EditText phoneEdit;
    private View clearPhoneButton;
    private TextView protocolText;
    private RegisterRequest registerRequest;
    private ProgressDialog loadingDialog;
    private ValidateCodeDialog validateCodeDialog;
    private CanScrollListnerView rootLayout;
    private CountryCodes.CountryCode countryCode;
    private CountryCodeEditText countryCodeEdit;
    private ThirdAuthDispatcher thirdLoginHelper;
    private ThirdApiHelper thirdApiHelper;
    protected final String agreementTitle = "Example用户服务协议";
    private WechatApi wechatApi;

    private ThirdBindHelper thirdBindHelper;
    private WechatAuthReceiver wechatReceiver;
    private ThirdInfo thirdInfo;
    /**
     * Given to RegisterRequest in initViews, so every request result reaches handleRegisterMessage
     * through this handler.
     */
    private Handler messageHandler = new ActivityMessageHandler(this);
    /**
     * Declared static so it holds no implicit reference to the enclosing activity; the activity
     * reaches it only as the target passed to BaseHandler, which hands it back in
     * handleMessageProcess.
     */
    private static class ActivityMessageHandler extends BaseHandler<RegisterByPhoneActivity> {
        public ActivityMessageHandler(RegisterByPhoneActivity target) {
            super(target);
        }
        @Override
        public void handleMessageProcess(Message msg, RegisterByPhoneActivity obj) {
            obj.handleRegisterMessage(msg);
        }
    }
    // set while a third-party login result is expected in onActivityResult
    private boolean waitingForThirdResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCanLock = false;
        setTitle(R.string.regiseter_115_account);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
        // Registered after the views exist and unregistered in onDestroy; while registered, a
        // CloseRegisterEvent finishes this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_registerbyphone;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a captcha dialog created in handleRegisterMessage is forwarded;
        // dismissValidateDialog clears the field, so pause and resume stop reaching a dismissed
        // dialog.
        if (validateCodeDialog != null) {
            validateCodeDialog.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (validateCodeDialog != null) {
            validateCodeDialog.pause();
        }
    }

    /**
     * 初始化相关视图
     */
    private void initViews() {
        // Results of this request are delivered through messageHandler and handled in
        // handleRegisterMessage.
        registerRequest = new RegisterRequest(this, messageHandler);
        countryCodeEdit = (CountryCodeEditText) findViewById(R.id.country_code_et);
        phoneEdit = (EditText) findViewById(R.id.invote_account_phoneNumberEdit);
        phoneEdit.setPadding(NetworkUtils3.dipToPx(this, 10.0F), NetworkUtils3.dipToPx(this, 8.0F), NetworkUtils3.dipToPx(this, 30.0F), NetworkUtils3.dipToPx(this, 8.0F));
        submitButton = (Button) findViewById(R.id.registerByPhoneActivity_submitBtn);
        clearPhoneButton = findViewById(R.id.login_invote_del_user);
        protocolText = (TextView) findViewById(R.id.user_protocl);
        protocolText.setText(Html.fromHtml(getString(R.string.register_text)));
        inviteLayout = findViewById(R.id.invote_account_phoneNumberEditlayout);
        delUserButton = findViewById(R.id.del_user_btn);
        rootLayout = (CanScrollListnerView) findViewById(R.id.login_root_layout);
        findViewById(R.id.wechat_login_submit).setOnClickListener(v -> onWechatLogin());
        protocolText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Must run after the views are found, because it looks up the protocol container by id.
        adjustProtocolLayout();
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field holds text, so clearing the field
                // also hides it.
                if (phoneEdit.getText().toString().equals("")) {
                    clearPhoneButton.setVisibility(View.GONE);
                } else {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                }
                // No second view is passed, so only phoneEdit and this activity take part in the
                // handling.
                NetworkUtils3.handlePhoneTextChanged(s, phoneEdit, null, RegisterByPhoneActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.setText("");
            }
        });

        countryCodeEdit.setCallback(new CountryCodeEditText.TipCallback() {
            @Override
            public String getTipText() {
                // Reads the field at call time, so the tip follows the country chosen later in
                // onActivityResult.
                return countryCode.name;
            }

            @Override
            public void onTipClicked() {
                Intent intent = new Intent(RegisterByPhoneActivity.this, CountryCodeSelectActivity.class);
                // The chosen country comes back in onActivityResult under this same request code,
                // 1150, with the country code extra.
                startActivityForResult(intent, 1150);
            }
        });
        rootLayout.setonSizeChangedListner(new CanScrollListnerView.OnSizeChangedListener() {
            @Override
            public void onSizeChanged2() {
                // Keeps the submit button in view whenever the root view changes size.
                rootLayout.scrollTo(0, submitButton.getBottom());
            }
        });

        initCountryCode();

        // The number is prefilled whether the permission is granted or denied; only a grant allows
        // reading the device's own number.
        checkUserPermission(Manifest.permission.READ_PHONE_STATE,
            getResources().getString(R.string.permission_phone_message),
            new PermissionRequest.PermissionListener() {

                @Override
                public boolean onPermissionDenied(PermissionRequest request, String checkedPermission, int grantResult, int requestCode) {
                    fillPhoneFromDevice(false);
                    return false;
                }

                @Override
                public boolean onPermissionGranted(PermissionRequest request, String checkedPermission, int grantResult, int requestCode, boolean shouldShowRequestPermissionRationale) {
                    fillPhoneFromDevice(true);
                    return false;
                }
            });
    }

    private void initCountryCode() {
        // Comes from launch when the caller supplies a country; without it the default country is
        // used.
        countryCode = getIntent().getParcelableExtra(EXTRA_COUNTRY_CODE);

        if (countryCode == null) {
            countryCode = CountryCodes.CountryCode.createDefault();
        }

        // The tip shows the code with a leading plus, so a code of 44 is shown as +44, and the
        // country name is set as the tip content.
        countryCodeEdit.setTipText("+" + countryCode.code);
        countryCodeEdit.setTipContent(countryCode.name);

        countryCodeEdit.onTipClick();
    }



    private static final String EXTRA_COUNTRY_CODE = "code";

    private static final String EXTRA_MOBILE = "mobile";

    /**
     * A number passed in the intent always wins. The device number is read only when check is
     * true, meaning permission was granted, and the extra is empty. On denial the extra is used as
     * is, even if it is absent. The caret then moves to the end of the text, and the keyboard
     * opens after 400 ms.
     */
    private void fillPhoneFromDevice(boolean check) {
        String phone = getIntent().getStringExtra(EXTRA_MOBILE);
        if (check && TextUtils.isEmpty(phone)) {
            phone = AccountUtils.getDevicePhoneNumber(this);
        }
        countryCodeEdit.setText(phone);
        countryCodeEdit.setSelection(countryCodeEdit.getTextLength());
        KeyboardUtils2.showSoftInputDelayed(countryCodeEdit, 400L);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.registerByPhoneActivity_submitBtn:
                // Submitting does not request a code here; a valid number goes straight to the
                // submit screen, and an invalid one does nothing further in this method.
                if (validatePhone()) {
                    goToSubmit();
                }
                break;

            case R.id.user_protocl:
                AgreementActivity.launch(this, "http://service.example/agreement.html");
                break;

            // custom back button id
            case 5201314:
                finish();
                break;
        }
    }

    private void adjustProtocolLayout() {
        if (LocaleHelper.getInstance(this).getLocale() == Locale.ENGLISH) {
            // Applies only when the locale helper returns the Locale.ENGLISH constant itself; any
            // other locale keeps the layout from the XML.
            LinearLayout view = (LinearLayout) findViewById(R.id.protcol);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
    }

    /**
     * 检查输入的手机号码是否合法
     */
    private boolean validatePhone() {
        // The number is always read from countryCodeEdit rather than phoneEdit, with surrounding
        // spaces removed, and is checked against the currently selected country.
        String phone = countryCodeEdit.getText().trim();
        return AccountUtils.isValidPhone(this, countryCode, phone);
    }

    /**
     * 开始网络开始注册
     */
    private void requestRegister(String proof, String token) {
        // Returns before the loading dialog is shown, so no spinner is left open when there is no
        // network.
        if (!NetworkUtils3.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        String phone = countryCodeEdit.getText().trim();
        showLoading();
        registerRequest.requestValidateCode(phone,countryCode.dialPrefix, proof, token,false);
    }

    /**
     * Starts RegisterSubmitActivity with the trimmed number and the selected country; this screen
     * stays open underneath until a CloseRegisterEvent or a result finishes it.
     */
    private void goToSubmit() {
        String phone = countryCodeEdit.getText().trim();
        new ActivityBuilder(this)
                .setPhone(phone)
                .setCountryCode(countryCode)
                .setTarget(RegisterSubmitActivity.class)
                .start();
    }

    /**
     * 根据请求发过来的结果，统一处理
     */
    private void handleRegisterMessage(Message msg) {
        switch (msg.what) {
            // validate code request finished
            case 7:
                RegisterResponse response = (RegisterResponse) msg.obj;
                hideLoading();
                // On success the user moves to the submit screen, and any captcha dialog that led
                // here is closed.
                if (response.isSuccess()) {
                    ToastUtils.show(RegisterByPhoneActivity.this, getResources().getString(R.string.register_getvalidatecode_succ));
                    goToSubmit();
                    dismissValidateDialog();
                } else if (response.getErrorCode() == 30002) {
                    new AlertDialog.Builder(this).setMessage(R.string.register_phone_number_registed).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            returnToLogin();
                        }
                    }).show();
                } else if (RegisterErrorHelper.isCaptchaRequired(response.getErrorCode())) {
                    // Any previous captcha dialog is closed before a new one is shown, so only one
                    // is tracked. The callback posts the retry to messageHandler, so
                    // requestRegister runs on the handler's thread after the callback returns.
                    hideInput();
                    dismissValidateDialog();
                    validateCodeDialog = RegisterErrorHelper.showCaptchaDialog(this, (proof, token) -> messageHandler.post(() -> requestRegister(proof, token)));
                } else {
                    ToastUtils.show(RegisterByPhoneActivity.this, response.getMessage());
                }
                break;
            // request failed
            case 8:
                hideLoading();
                LogUtils.debug("获取验证码失败");
                showRegisterError((String) msg.obj);
                break;
            // request timed out
            case 9:
                hideLoading();
                LogUtils.debug("获取验证码超时");
                ToastUtils.show(this, getString(R.string.register_byphone_hinttimeout));
                break;
        }
    }

    /**
     * Clearing the field also stops onResume and onPause from forwarding to a closed dialog.
     */
    private void dismissValidateDialog() {
        if (validateCodeDialog != null) {
            if (validateCodeDialog.isShowing()) {
                validateCodeDialog.dismiss();
            }
            validateCodeDialog = null;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_inviter:
                // isShown is false whenever the layout or any ancestor is hidden, so each
                // selection flips the invite field between hidden and visible.
                inviteLayout.setVisibility(inviteLayout.isShown() ? View.GONE : View.VISIBLE);
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Any exception thrown by the default back handling is swallowed, so pressing back cannot
        // crash this screen.
        try {
            super.onBackPressed();
        } catch (Exception ignored) {
        }
    }

    private void showRegisterError(String msg) {
        // Compares against one exact server message text; any other text is shown as a toast.
        if ("手机号码已注册！".equals(msg)) {
            new AlertDialog.Builder(this).setMessage(R.string.register_phone_number_registed).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    returnToLogin();
                }
            }).show();
        } else {
            // The literal message "false" is replaced by the register_json_null string; every
            // other message is shown as received.
            ToastUtils.show(this, "false".equals(msg) ? getString(R.string.register_json_null) : msg);
        }

    }

    /**
     * 手机号已注册时，返回登录界面，将账号返回回去
     */
    private void returnToLogin() {
        // The trimmed number is returned under "account" with RESULT_OK, so a caller that started
        // this screen for a result can prefill its login field.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("account", countryCodeEdit.getText().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 显示加载
     */
    private void showLoading() {
        // The dialog is built only once and cannot be cancelled by the user; later calls show the
        // same instance again.
        if (loadingDialog == null) {
            loadingDialog = new com.oblefen.androidclient.uidisk.view.LoadingDialog(this);
            loadingDialog.setMessage(getString(R.string.register_byphone_hintloading));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        // Safe to call when nothing was ever shown, since it checks both that the dialog exists
        // and that it is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // While the flag is set, every result is handed to the third-party helper instead of the
        // request-code switch, and the flag is cleared after one result.
        if (waitingForThirdResult) {
            if (thirdLoginHelper != null) {
                thirdLoginHelper.onActivityResult(requestCode, resultCode, data);
            }
            waitingForThirdResult = false;
        } else {
            switch (requestCode) {
                case REQUEST_FOR_REGISTER:
                    if (resultCode == RESULT_OK) {
                        setResult(resultCode, data);
                        finish();
                    }

                    break;
                // country code selection
                case 1150:
                    if (resultCode == RESULT_OK) {
                        // Replaces the country used for validation, the request and the submit
                        // screen, and refreshes the tip the same way initCountryCode does.
                        countryCode = data.getParcelableExtra(EXTRA_COUNTRY_CODE);
                        countryCodeEdit.setTipText("+" + countryCode.code);
                        countryCodeEdit.setTipContent(countryCode.name);
                        countryCodeEdit.onTipClick();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The receiver exists only after a WeChat login was started, so it is unregistered only if
        // it was created, and then dropped.
        if (wechatReceiver != null) {
            wechatReceiver.unregisterFrom(this);
            wechatReceiver = null;
        }
    }

    /**
     * Failures reported by thirdBindHelper, which initThirdApi registers with this activity as its
     * callback, are shown as a toast.
     */
    @Override
    public void loginFail(int errCode, String errMsg) {
        ToastUtils.show(this, errMsg);
    }

    @Override
    public void loginFinish(UserAccount userAccount) {

    }

    @Override
    public void loginSpecialError(int errorCode, UserAccount data) {
        // A special error is shown only when an account object comes with it; otherwise nothing is
        // shown.
        if (data != null) {
            ToastUtils.show(this, data.getErrorMessage());
        }
    }

    private void initThirdLogin() {
        // The API, the bind helper and the receiver are created only on the first WeChat attempt.
        // This keeps the receiver registered once, matching the single unregister in onDestroy.
        if (wechatApi == null) {
            wechatApi = new WechatApi(RegisterByPhoneActivity.this);
            wechatApi.setAuthCallback(new ThirdAuthListener());
            initThirdApi();
            wechatReceiver = new WechatAuthReceiver();
            wechatReceiver.registerWith(RegisterByPhoneActivity.this);
        }
        // Both helper fields are cleared on every call, including repeat attempts.
        thirdLoginHelper = null;
        thirdApiHelper = null;
    }

    private void initThirdApi() {
        if (thirdBindHelper == null) {
            // Created once. It reports back through this activity's LoginCallback methods and is
            // told it works from the register screen.
            thirdBindHelper = new ThirdBindHelper(this);
            thirdBindHelper.setLoginCallback(this);
            thirdBindHelper.setFromRegister(true);
        }
    }

    private class ThirdAuthListener implements ThirdAuthCallback {

        @Override
        public void onAuthSuccess(ThirdInfo info) {
            // The info is stored before the null check. A null result is treated as an
            // authorization failure and only shows a toast.
            thirdInfo = info;
            if (thirdInfo != null) {
                thirdBindHelper.bindThird(info, false);
            } else {
                ToastUtils.showRes(RegisterByPhoneActivity.this, R.string.authorize_fail);
            }
        }

        @Override
        public void onAuthCancel(ThirdInfo info) {
            // Cancel and dismiss only inform the bind helper; only onAuthError also shows a
            // failure toast.
            thirdBindHelper.onAuthCanceled();
        }

        @Override
        public void onAuthError(Object errInfo) {
            ToastUtils.showRes(RegisterByPhoneActivity.this, R.string.authorize_fail);
            thirdBindHelper.onAuthFailed();
        }

        @Override
        public void onAuthDismiss() {
            thirdBindHelper.onAuthFailed();
        }
    }
    /**
     * The method name lets EventBus deliver the event on the main thread, so finishing here is
     * done on the UI thread.
     */
    public void onEventMainThread(CloseRegisterEvent event) {
        LogUtils.debug("close register!");
        finish();
    }

    private class WechatAuthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // wechatApi is always set by the time a broadcast can arrive, because
                // initThirdLogin registers this receiver only after creating it.
                String code = intent.getStringExtra("wechat_authorize_code");
                wechatApi.loginWithAuthCode(code);
            }
        }

        public void registerWith(Context context) {
            IntentFilter i = new IntentFilter("com.oblefen.androidclient.wechat.auth.success");
            // From Android 13 on, a runtime receiver must say whether it is exported. This
            // receiver is not exported; before that it asks for this app's signature permission
            // (declared in the manifest), so only this app can deliver the auth code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, i, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, i, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }

        public void unregisterFrom(Context context) {
            // Must be paired with exactly one registerWith; onDestroy does this once and then
            // drops the receiver.
            context.unregisterReceiver(this);
        }
    }

    private void onWechatLogin() {
        // Clears any earlier pending state so results that arrive later go through the
        // request-code switch.
        waitingForThirdResult = false;
        initThirdLogin();
        // Without the WeChat app installed, a toast is shown and no authorization is started.
        if (!wechatApi.isInstalled()) {
            ToastUtils.showRes(this, R.string.wx_not_install);
        } else {
            wechatApi.authorize(true);
        }
    }
    public void startThridBind(ThirdInfo thirdInfo) {
        this.thirdInfo = thirdInfo;
        // A null ThirdInfo opens nothing. Otherwise the bind screen gets it under the "ThirdInfo"
        // extra.
        if (this.thirdInfo != null) {
            Intent intent = new Intent(this, MobileBindForThirdLoginActivity.class);
            intent.putExtra("ThirdInfo", this.thirdInfo);
            startActivity(intent);
        }
    }
    /**
     * Both extras may be null. initCountryCode then falls back to the default country, and
     * fillPhoneFromDevice then tries the device number if permission allows.
     */
    public static void launch(Context context, String phone, CountryCodes.CountryCode code) {
        Intent intent = new Intent(context, RegisterByPhoneActivity.class);
        intent.putExtra(EXTRA_MOBILE, phone);
        intent.putExtra(EXTRA_COUNTRY_CODE, code);
        context.startActivity(intent);
    }
}
