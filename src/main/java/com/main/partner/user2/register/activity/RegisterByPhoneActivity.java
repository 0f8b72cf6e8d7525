/*
 * Drives a phone-number registration screen: the user enters a number with a selectable country
 * code, and the submit button checks it with PhoneUtils and opens RegisterSubmitActivity carrying
 * the account and country code. A RegisterPresenter is given the activity's handler, and every
 * message that handler receives is handled by dispatchMessage, which turns validate-code results
 * into navigation, dialogs or toasts. A VerifyDialog can collect a password and verify code that
 * re-issue the request. A second path signs in through WechatLoginApi: its broadcast auth code is
 * handed to wechatApi, and its success callback passes the ThirdInfo to ThirdBindHelper, which
 * reports to this activity's LoginCallback methods.
 */
package com.main.partner.user2.register.activity;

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
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.ActivityMessageHandler;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.InputMethodUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.PhoneUtils;
import com.main.common.utils.LocaleHelper;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.ConnectionUtils;
import com.main.common.view.CanScrollListnerView;
import com.main.common.view.CountryCodeEditText;
import com.main.disk.file.uidisk.CountryCodeSelectActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.view.LoadingDialog;
import com.main.partner.settings.activity.AgreementActivity;
import com.main.partner.settings.contract.AgreementContract;
import com.main.partner.settings.presenter.impl.AgreementPresenterImpl;
import com.main.partner.user2.activity.LoginActivity;
import com.main.partner.user2.activity.RegisterSubmitActivity;
import com.main.partner.user2.base.BaseUserActivity;
import com.main.partner.user2.data.UserViewDelegate;
import com.main.partner.user2.data.UserDataManager;
import com.main.partner.user2.register.helper.VerifyDialogHelper;
import com.main.partner.user2.register.model.ValidateCodeResult;
import com.main.partner.user.presenter.RegisterPresenter;
import com.main.partner.user2.thirdapi.ThirdAuthListener;
import com.main.partner.user2.thirdapi.ThirdBindHelper;
import com.main.partner.user2.thirdapi.ThirdInfo;
import com.main.partner.user2.thirdapi.ThirdLoginApi;
import com.main.partner.user2.thirdapi.ThirdLoginHandler;
import com.main.partner.user2.thirdapi.WechatLoginApi;
import com.main.partner.user2.thirdapi.activity.MobileBindForThirdLoginActivity;
import com.main.partner.vip.vip.span.BaseClickableSpan;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.LoginHelper;
import com.oblefen.androidclient.UI.VerifyDialog;
import com.oblefen.androidclient.UI.event.CloseRegisterEvent;
import com.main.partner.user.model.LoginResult;
import com.oblefen.androidclient.service.LocationService;

import event.bus.core.EventBusProvider;

import java.util.Locale;

/**
 * 如果还没有账号,通过此Activity申请(手机)
 */
public class RegisterByPhoneActivity extends BaseActivity implements View.OnClickListener, AgreementContract.ContractView, LoginHelper.LoginCallback {
    /**
     * Request code handled in onActivityResult: a RESULT_OK result under it is forwarded to this
     * screen's caller, and then this screen finishes.
     */
    public static final int REQUEST_FOR_REGISTER = 400;
    public static final int REQUEST_FOR_RESEND_VALIDATE_CODE = 405;

    private CountryCodeEditText countryCodeEdit;
    private EditText phoneEdit;
    private Button submitButton;
    /**
     * Currently selected country. It is set from the "code" extra or the default in
     * initCountryCode, and it is replaced when a country is picked in CountryCodeSelectActivity.
     * Its region, dialCode and code feed the input field, the validation and the presenter
     * request.
     */
    private CountryCodes.CountryCode countryCode;
    private View clearPhoneButton;

    private View clearUserButton;
    private CanScrollListnerView rootLayout;
    private LocationService locationService;
    /**
     * Address from the first location callback; written only by the listener set up in
     * startLocating.
     */
    private String currentAddress;

    private RegisterPresenter registerPresenter;

    /**
     * Created lazily by showLoadingDialog and reused afterwards; each of the three result cases in
     * dispatchMessage hides it again.
     */
    private ProgressDialog loadingDialog;

    private TextView protocolText;

    private AgreementContract.Presenter agreementPresenter;

    /**
     * Switched between shown and gone by the action_inviter menu item.
     */
    private View inviterLayout;

    /**
     * Non-null only while a dialog created in dispatchMessage is current; onResume and onPause
     * forward to it, and dismissVerifyDialog clears it.
     */
    private VerifyDialog verifyDialog;
    /**
     * Created and registered in initWechatApi, then unregistered and cleared in onDestroy.
     */
    private WechatAuthReceiver wechatReceiver;
    private WechatLoginApi wechatApi;
    private ThirdLoginApi thirdApi;
    private ThirdLoginHandler thirdApiHandler;
    private ThirdInfo thirdInfo;
    private ThirdBindHelper thirdBindHelper;
    /**
     * Bound through the generated RegisterByPhoneActivity_ViewBinding. initViews reads it before
     * anything else, so the binding must be done before onCreate calls initViews.
     */
    @BindView(R.id.tv_privacy_contract)
    TextView tvPrivacyContract;
    private final String privacyUrl = "http://portal.example/privacy.html";
    protected final String agreementTitle = "Nimbus用户服务协议";

    /**
     * Selects what agreeContractSuccess resumes: submitActionCode opens the submit page and
     * wechatActionCode restarts the Wechat login. The initial value of -1 matches neither case, so
     * a success then does nothing.
     */
    private int pendingAction = -1;
    private final int submitActionCode = 0;
    private final int wechatActionCode = 1;

    /**
     * Given to RegisterPresenter in initViews and also used to post the verify dialog's retry;
     * every message it receives ends up in dispatchMessage.
     */
    private Handler handler = new ActivityHandler(this);

    /**
     * Casts the object that ActivityMessageHandler supplies to RegisterByPhoneActivity and
     * forwards each message to its dispatchMessage.
     */
    private static class ActivityHandler extends ActivityMessageHandler {

        public ActivityHandler(RegisterByPhoneActivity v) {
            super(v);
        }

        @Override
        public void handleMessageProcess(Message msg, Object activity) {
            dispatchToActivity(msg, (RegisterByPhoneActivity) activity);
        }

        public void dispatchToActivity(Message msg, RegisterByPhoneActivity activity) {
            activity.dispatchMessage(msg);
        }
    }

    /**
     * When true, the next onActivityResult goes only to thirdApiHandler and the flag resets;
     * startWechatLogin clears it before each login.
     */
    private boolean thirdLoginPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCanLock = false;
        setTitle(R.string.regiseter_115_account);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        UserDataManager userDataManager = new UserDataManager(new UserViewDelegate(this));
        // The presenter built here is not stored by this line; agreementPresenter is only filled
        // in when setPresenter is called.
        new AgreementPresenterImpl(this, userDataManager);
        initViews();
        // Starts after the views exist; the location result only updates currentAddress.
        startLocating();
        // register event
        EventBusProvider.getDefault().register(this);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_registerbyphone;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle only to the dialog that is still current, since
        // dismissVerifyDialog nulls the field.
        if (verifyDialog != null) {
            verifyDialog.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (verifyDialog != null) {
            verifyDialog.pause();
        }
    }

    /**
     * Wires the controls and listeners, fills in the country code, then requests READ_PHONE_STATE;
     * both permission outcomes end in prefillPhone.
     */
    private void initViews() {
        String privacyString = tvPrivacyContract.getText().toString().trim();
        SpannableString spannableString = new SpannableString(privacyString);
        // The link span runs from the first 《 to the end of the text: for "Read 《Privacy》" it
        // covers "《Privacy》". Without a 《 the text stays plain and nothing is clickable.
        if (privacyString.contains("《")) {
            spannableString.setSpan(new PrivacyLinkSpan(), privacyString.indexOf("《"), privacyString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvPrivacyContract.setText(spannableString);
        // LinkMovementMethod is what lets the clickable span receive taps.
        tvPrivacyContract.setMovementMethod(LinkMovementMethod.getInstance());
        // Given handler so that its outcomes come back as messages handled in dispatchMessage.
        registerPresenter = new RegisterPresenter(this, handler);
        countryCodeEdit = ((CountryCodeEditText) findViewById(R.id.country_code_et));
        phoneEdit = ((EditText) findViewById(R.id.invote_account_phoneNumberEdit));
        phoneEdit.setPadding(ConnectionUtils.dpToPx(this, 10.0F), ConnectionUtils.dpToPx(this, 8.0F), ConnectionUtils.dpToPx(this, 30.0F), ConnectionUtils.dpToPx(this, 8.0F));
        submitButton = ((Button) findViewById(R.id.registerByPhoneActivity_submitBtn));
        clearPhoneButton = findViewById(R.id.login_invote_del_user);
        protocolText = ((TextView) findViewById(R.id.user_protocl));
        String text = getString(R.string.register_text);
        protocolText.setText(Html.fromHtml(text));
        inviterLayout = findViewById(R.id.invote_account_phoneNumberEditlayout);
        clearUserButton = findViewById(R.id.del_user_btn);
        rootLayout = (CanScrollListnerView) findViewById(R.id.login_root_layout);

        // The Wechat button calls startWechatLogin directly, without checking the entered number.
        findViewById(R.id.wechat_login_submit).setOnClickListener(v -> startWechatLogin());

        protocolText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        adjustProtocolLayout();

        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button only shows while the field holds text.
                if (phoneEdit.getText().toString().equals("")) {
                    clearPhoneButton.setVisibility(View.GONE);
                } else {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                }
                ConnectionUtils.handleTextChanged(s, phoneEdit, null, RegisterByPhoneActivity.this);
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
        countryCodeEdit.setCallback(new CountryCodeEditText.Callback() {
            @Override
            public String getRegion() {
                // Reads the field at call time, so it follows a country picked later; countryCode
                // is first assigned by initCountryCode further down in initViews.
                return countryCode.region;
            }

            @Override
            public void onSelectClick() {
                Intent intent = new Intent(RegisterByPhoneActivity.this, CountryCodeSelectActivity.class);
                // 1150 is the request code that onActivityResult matches to take the picked
                // country.
                startActivityForResult(intent, 1150);
            }
        });
        rootLayout.setonSizeChangedListner(new CanScrollListnerView.OnSizeChangedListener() {
            @Override
            public void onSizeChanged() {
                // On every resize, sets the vertical scroll to the submit button's bottom
                // coordinate.
                rootLayout.scrollTo(0, submitButton.getBottom());
            }
        });

        initCountryCode();
        checkUserPermission(Manifest.permission.READ_PHONE_STATE, getResources().getString(R.string.permission_phone_message),
                new PermissionRequest.Callback() {
                    @Override
                    public boolean onGranted(PermissionRequest request, String permissionName, int requestCode, int successReason, boolean forceGranted) {
                        // Granted: the device number may be used as a fallback. Denied: only the
                        // "mobile" extra is used.
                        prefillPhone(true);
                        return false;
                    }

                    @Override
                    public boolean onDenied(PermissionRequest request, String permissionName, int requestCode, int failReason) {
                        prefillPhone(false);
                        return false;
                    }
                });
    }

    /**
     * A "code" extra passed by launch wins; otherwise CountryCode.getDefault is used. The field
     * shows "+" before the dialCode, so a dialCode of 86 is shown as "+86".
     */
    private void initCountryCode() {
        countryCode = getIntent().getParcelableExtra("code");
        if (countryCode == null) {
            countryCode = CountryCodes.CountryCode.getDefault();
        }
        countryCodeEdit.setTipText("+" + countryCode.dialCode);
        countryCodeEdit.setRegion(countryCode.region);
        countryCodeEdit.refresh();
    }

    /**
     * The "mobile" extra takes priority, and PhoneUtils.getPhoneNumber is only tried when
     * permission was granted and the extra is null or empty. The text goes into countryCodeEdit,
     * the field every other method reads the account from. Then the cursor moves to the end and
     * the keyboard is shown after a delay of 400.
     */
    private void prefillPhone(boolean hasPermission) {
        String mobile = getIntent().getStringExtra("mobile");
        if (hasPermission && TextUtils.isEmpty(mobile)) {
            mobile = PhoneUtils.getPhoneNumber(this);
        }
        countryCodeEdit.setText(mobile);
        countryCodeEdit.setSelection(countryCodeEdit.getTextLength());
        InputMethodUtils.showSoftInputDelayed(countryCodeEdit, 400);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerByPhoneActivity_submitBtn:
                // Only a number that PhoneUtils accepts for the current countryCode opens the
                // submit page; no presenter request is made on this path.
                if (validatePhone()) {
                    goToRegisterSubmit();
                }
                break;
            case R.id.user_protocl:
                AgreementActivity.launch(this, "http://portal.example/agreement.html");
                break;
            case 5201314:
                finish();
                break;
        }
    }

    private void adjustProtocolLayout() {
        LocaleHelper localeHelper = LocaleHelper.getInstance(this);
        // For the English locale, the protocol row is stacked vertically and aligned
        // bottom-centre.
        if (localeHelper.getLocale() == Locale.ENGLISH) {
            LinearLayout protolayout = (LinearLayout) findViewById(R.id.protcol);
            protolayout.setOrientation(LinearLayout.VERTICAL);
            protolayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }

    private boolean validatePhone() {
        // Trimmed first, so surrounding spaces do not make an otherwise valid number fail.
        String account = countryCodeEdit.getText().trim();
        return PhoneUtils.isValidPhone(this, countryCode, account);
    }

    /**
     * Re-sends the validate-code request with the password and verify code from the verify dialog.
     * Without a network it only shows a toast and never shows the loading dialog.
     */
    private void registerAccount(String password, String verifyCode) {
        if (!ConnectionUtils.isNetworkAvailable(RegisterByPhoneActivity.this)) {
            ToastUtils.showNetworkError(RegisterByPhoneActivity.this);
            return;
        }
        String account = countryCodeEdit.getText().trim();
        showLoadingDialog();
        registerPresenter.requestValidateCode(account, countryCode.code, password, verifyCode, false);
    }

    /**
     * 跳转到注册信息填写页面
     */
    private void goToRegisterSubmit() {
        // Reached from the submit click, from a successful validate-code message and from
        // agreement success with submitActionCode.
        String account = countryCodeEdit.getText().trim();
        new BaseUserActivity.BaseIntentBuilder(this).setAccount(account).setCountryCode(countryCode).setTargetClass(RegisterSubmitActivity.class).start();
    }

    @Override
    public void setPresenter(AgreementContract.Presenter presenter) {
        agreementPresenter = presenter;
    }

    @Override
    public void agreeContractSuccess() {
        // Resumes the action recorded in pendingAction once the agreement has been accepted.
        switch (pendingAction) {
            case submitActionCode:
                goToRegisterSubmit();
                break;
            case wechatActionCode:
                startWechatLogin();
                break;
        }
    }

    @Override
    public void agreeContractFail(String error, int errorCode) {
        ToastUtils.show(this, error, 2);
    }

    @Override
    public void showAgreeContractLoading(boolean show) {
        // Maps the agreement presenter's loading state onto the base activity's progress
        // indicator, which is separate from loadingDialog.
        if (show) {
            showProgressLoading();
        } else {
            hideProgressLoading();
        }
    }

    /**
     * Handles the what values 7, 8 and 9 and ignores any other value. Case 8 carries an error
     * string in obj, and case 9 is a timeout. Each handled case hides loadingDialog.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 7://验证注册的手机号码
                ValidateCodeResult result = (ValidateCodeResult) msg.obj;
                hideLoadingDialog();
                // On success the submit page opens before the verify dialog is dismissed, so a
                // successful retry from the dialog also closes it.
                if (result.isSuccess()) {
                    ToastUtils.show(this, getResources().getString(R.string.register_getvalidatecode_succ));
                    goToRegisterSubmit();
                    dismissVerifyDialog();
                } else if (result.getCode() == 30002) {
                    //手机号码已经注册
                    new AlertDialog.Builder(this).setMessage(R.string.register_phone_number_registed).setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming hands the entered number back to the caller
                                    // through returnToLogin.
                                    returnToLogin();
                                }
                            }).show();
                } else if (VerifyDialogHelper.needsVerify(result.getCode())) {
                    // For codes that VerifyDialogHelper flags, this hides the keyboard, drops any
                    // previous dialog and shows a new one. The dialog's password and verify code
                    // are posted to handler, so registerAccount runs later from the handler's
                    // queue rather than inside the dialog callback.
                    hideInput();
                    dismissVerifyDialog();
                    verifyDialog = VerifyDialogHelper.showDialog(this, (password, verifyCode) -> handler.post(() -> {
                        registerAccount(password, verifyCode);
                    }));
                } else {
                    // Any other failure code shows the result's own message.
                    ToastUtils.show(this, result.getMessage());
                }
                break;
            case 8:
                hideLoadingDialog();
                LogUtils.log("获取验证码失败");
                // The string in msg.obj decides between the already-registered dialog, a generic
                // toast and the raw text.
                showRegisterError((String) msg.obj);
                break;
            case 9:
                hideLoadingDialog();
                LogUtils.log("获取验证码超时");
                ToastUtils.show(this, getString(R.string.register_byphone_hinttimeout));
                break;
        }
    }

    /**
     * Dismisses only if showing, and always drops the reference so a new dialog can take its
     * place.
     */
    private void dismissVerifyDialog() {
        if (verifyDialog != null) {
            if (verifyDialog.isShowing()) {
                verifyDialog.dismiss();
            }
            verifyDialog = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_register, menu);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                result = true;
                onBackPressed();
                break;
            case R.id.action_inviter:
                result = true;
                // isShown also depends on the visibility of ancestors, so under a hidden parent
                // this sets the layout to VISIBLE.
                inviterLayout.setVisibility(inviterLayout.isShown() ? View.GONE : View.VISIBLE);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // Exceptions from the default back handling are caught and ignored.
        try {
            super.onBackPressed();
        } catch (Exception e) {
        }
    }

    /**
     * 根据不同的返回信息展示错误
     */
    private void showRegisterError(String error) {
        // Matches the exact message text for an already-registered number and offers the same
        // return-to-login dialog as code 30002 in dispatchMessage.
        if ("手机号码已注册！".equals(error)) {
            new AlertDialog.Builder(this).setMessage(R.string.register_phone_number_registed).setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            returnToLogin();
                        }
                    }).show();
        } else if ("false".equals(error)) {
            // The literal string "false" gets a generic message instead of being shown as it is.
            ToastUtils.show(this, getString(R.string.register_json_null));
        } else {
            ToastUtils.show(this, error);
        }
    }

    /**
     * 回到登录页面并带回账号
     */
    private void returnToLogin() {
        // The intent only carries result data and is not started. The trimmed number goes back as
        // "account" in a RESULT_OK result, and then this screen finishes.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("account", countryCodeEdit.getText().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showLoadingDialog() {
        // Built once and not cancelable, so it stays up until a result message calls
        // hideLoadingDialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(getString(R.string.register_byphone_hintloading));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pending third-party login takes the result, and the request-code switch below is
        // skipped.
        if (thirdLoginPending) {
            if (thirdApiHandler != null) {
                thirdApiHandler.onActivityResult(requestCode, resultCode, data);
            }
            thirdLoginPending = false;
            return;
        }
        switch (requestCode) {
            case REQUEST_FOR_REGISTER:
                if (resultCode == RESULT_OK) {
                    // Passes the submit page's result data through unchanged to this screen's
                    // caller.
                    setResult(resultCode, data);
                    finish();
                }
                break;
            case 1150:
                if (resultCode == RESULT_OK) {
                    // Expects data to be non-null on RESULT_OK; repeats the initCountryCode steps
                    // with the picked country.
                    countryCode = data.getParcelableExtra("code");
                    countryCodeEdit.setTipText("+" + countryCode.dialCode);
                    countryCodeEdit.setRegion(countryCode.region);
                    countryCodeEdit.refresh();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregister event
        EventBusProvider.getDefault().unregister(this);
        // The receiver exists only if initWechatApi ran, so it is unregistered only in that case;
        // the event bus registration from onCreate is undone just above.
        if (wechatReceiver != null) {
            wechatReceiver.unregister(this);
            wechatReceiver = null;
        }
    }

    /**
     * This and the next two methods receive reports from thirdBindHelper, which
     * initThirdBindHelper sets up with this activity as its callback; loginFinish does nothing.
     */
    @Override
    public void loginFail(int errorCode, String error) {
        ToastUtils.show(this, error);
    }

    @Override
    public void loginFinish(LoginResult info) {
    }

    @Override
    public void loginSpecialError(int resultCode, LoginResult info) {
        if (info != null) {
            ToastUtils.show(this, info.getMessage());
        }
    }

    /**
     * Finishes on CloseRegisterEvent, which arrives through the event bus this activity registers
     * with in onCreate.
     */
    public void onEventMainThread(CloseRegisterEvent event) {
        LogUtils.log("close register!");
        finish();
    }

    /**
     * Span placed over the 《…》 part of the privacy text; tapping it opens privacyUrl through
     * ConnectionUtils.
     */
    private class PrivacyLinkSpan extends BaseClickableSpan {
        @Override
        public void onClick(View widget) {
            ConnectionUtils.openUrl(RegisterByPhoneActivity.this, privacyUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link with a white background, the paint's link colour and no underline.
            ds.bgColor = ContextCompat.getColor(DiskApplication.getInstance().getApplicationContext(), R.color.white);
            ds.drawableState = null;
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Receives the authorize-success broadcast and passes its code to wechatApi, which must
     * already exist; initWechatApi creates it before registering this receiver.
     */
    private class WechatAuthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String code = intent.getStringExtra("wechat_authorize_code");
                // If the extra is absent, getStringExtra returns null, and that null is passed on.
                wechatApi.handleAuthCode(code);
            }
        }

        public void register(Context context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.oblefen.androidclient.wechat.auth.success");
            // On API 33 and up the receiver is registered as not exported; older versions instead
            // require senders to hold the permission named after the package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }

        public void unregister(Context context) {
            context.unregisterReceiver(this);
        }
    }

    /**
     * Creates the API, its listener, the bind helper and the receiver only once. Every call clears
     * thirdApiHandler and thirdApi, so onActivityResult has no third-party handler to forward to.
     */
    private void initWechatApi() {
        if (wechatApi == null) {
            wechatApi = new WechatLoginApi(this);
            wechatApi.setAuthListener(new ThirdLoginCallback());
            initThirdBindHelper();
            wechatReceiver = new WechatAuthReceiver();
            wechatReceiver.register(this);
        }
        thirdApiHandler = null;
        thirdApi = null;
    }

    private void initThirdBindHelper() {
        // Built once with this activity as its callback and setFromRegister(true).
        if (thirdBindHelper == null) {
            thirdBindHelper = new ThirdBindHelper(this);
            thirdBindHelper.setCallback(this);
            thirdBindHelper.setFromRegister(true);
        }
    }

    /**
     * Turns Wechat authorization events into bind-helper calls: start shows its loading, error and
     * cancel hide it, and success starts its login.
     */
    private class ThirdLoginCallback implements ThirdAuthListener {

        @Override
        public void onSuccess(ThirdInfo thirdInfo) {
            // Stores the info even when it is null, then either logs in through thirdBindHelper or
            // shows the authorize-failure toast.
            RegisterByPhoneActivity.this.thirdInfo = thirdInfo;
            if (thirdInfo != null) {
                thirdBindHelper.login(thirdInfo, false);
            } else {
                ToastUtils.show(RegisterByPhoneActivity.this, R.string.authorize_fail);
            }
        }

        @Override
        public void onStart(ThirdInfo thirdInfo) {
            thirdBindHelper.showLoading();
        }

        @Override
        public void onError(Object o) {
            ToastUtils.show(RegisterByPhoneActivity.this, R.string.authorize_fail);
            thirdBindHelper.hideLoading();
        }

        @Override
        public void onCancel() {
            thirdBindHelper.hideLoading();
        }
    }

    /**
     * Resets the pending flag and makes sure the API exists. If Wechat is not installed it only
     * shows a toast; otherwise it calls login(true).
     */
    private void startWechatLogin() {
        thirdLoginPending = false;
        initWechatApi();
        if (!wechatApi.isInstalled()) {
            ToastUtils.show(this, R.string.wx_not_install);
        } else {
            wechatApi.login(true);
        }
    }

    /**
     * Opens MobileBindForThirdLoginActivity with the info under "ThirdInfo"; a null info is stored
     * and nothing is opened.
     */
    public void startThridBind(ThirdInfo thirdInfo) {
        this.thirdInfo = thirdInfo;
        if (this.thirdInfo != null) {
            Intent intent = new Intent(this, MobileBindForThirdLoginActivity.class);
            intent.putExtra("ThirdInfo", this.thirdInfo);
            startActivity(intent);
        }
    }

    /**
     * Puts the "mobile" and "code" extras that prefillPhone and initCountryCode read back.
     */
    public static void launch(Context context, String mobile, CountryCodes.CountryCode countryCode) {
        Intent intent = new Intent(context, RegisterByPhoneActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("code", countryCode);
        context.startActivity(intent);
    }

    public void checkAndStartLocalService(LocationService locationService) {
        // Only a grant of ACCESS_FINE_LOCATION starts the service; a denial leaves it idle. The
        // rationale text passed is empty.
        PermissionRequest.Callback callback = new PermissionRequest.Callback() {

            @Override
            public boolean onGranted(PermissionRequest request, String permissionName, int requestCode, int successReason, boolean forceGranted) {
                if (locationService != null) {
                    locationService.start();
                }
                return false;
            }

            @Override
            public boolean onDenied(PermissionRequest request, String permissionName, int requestCode, int failReason) {
                return false;
            }
        };
        checkUserPermission(Manifest.permission.ACCESS_FINE_LOCATION, "", callback);
    }

    private void startLocating() {
        locationService = new LocationService();
        // Every callback stops the service before storing the address, so one result ends the
        // lookup; status is not checked.
        locationService.setOnLocationListener((status, latitude, longitude, location) -> {
            locationService.stop();
            currentAddress = location.getAddress();
        });
        checkAndStartLocalService(locationService);
    }
}
