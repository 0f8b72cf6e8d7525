/*
 * Asks for the SMS code sent to a phone number and submits it for one of four verification flows,
 * chosen by the valid_type extra. Types 1 and 4 go through RegisterRequest to bind the number;
 * type 2 switches the dynamic password on or off; type 3 checks a VIP code. Types 2 and 3 use
 * ValidateCodePresenter, which also resends codes for them. Both presenters reply through one
 * Handler. handleMessage closes the loading dialog, then sends each message code to toasts, a
 * countdown, or a finish. A successful bind opens MobileBindFinishActivity, and a RESULT_OK from
 * it closes this screen in turn.
 */
package com.melverel.configration.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.CircleResponse;
import com.oblefen.androidclient.uidisk.model.ApiResponse;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.uidisk.view.LoadingDialog;
import com.main.common.utils.ActivityLauncher;
import com.oblefen.androidclient.utils.AccountUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.configration.c.ValidateCodePresenter;
import com.melverel.configration.e.QuestionInfo;
import com.melverel.register.activity.BaseAccountActivity;
import com.main.partner.user.request.RegisterRequest;
import com.melverel.register.e.RegisterResponse;

public class MobileBindValidateActivity extends BaseAccountActivity {
    /**
     * Intent key for the flow type. Its values 1 to 4 pick the presenter in resendCode and the
     * request in submitCode.
     */
    public static final String VALID_TYPE = "valid_type";//验证类型
    /**
     * 绑定参数
     */
    protected CountryCodes.CountryCode countryCode;//国家码
    protected String mobileNumber;//手机号

    /**
     * Keeps the default of 1 when the intent has no valid_type extra, since initData reads it only
     * when the extra is present.
     */
    protected int validType = 1;//验证类型

    private QuestionInfo safeQuestion;//安保问题
    private boolean actionEnabled = false;//是否是打开密码保护

    public static final String MOBILE = "mobile";
    public static final String QUESTION = "question";
    public static final String ANSWER = "answer";
    public static final String LAST_KEY = "last_key";

    public String getMobile() {
        return mobileNumber;
    }

    /**
     * Created in initData together with registerPresenter. Both get the same handler, so every
     * reply ends up in handleMessage.
     */
    protected ValidateCodePresenter validateCodePresenter;
    private RegisterRequest registerPresenter;

    private ProgressDialog progressDialog;
    private Handler handler = new ValidateHandler(this);

    /**
     * A static nested class, so the handler holds no hidden reference to the outer activity. The
     * activity is passed to BaseHandler and comes back as the target, which is cast back to this
     * activity.
     */
    private static class ValidateHandler extends BaseHandler {
        public ValidateHandler(MobileBindValidateActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object target) {
            deliverMessage(msg, (MobileBindValidateActivity) target);
        }

        public void deliverMessage(Message msg, MobileBindValidateActivity activity) {
            activity.handleMessage(msg);
        }
    }

    /**
     * The dialog is dismissed first, so any reply, success or failure, ends the wait. Codes 10 and
     * 2314 are handled alike: on success a countdown starts and a toast shows; on failure the
     * response message shows. The only difference is the response type that is cast.
     */
    public void handleMessage(Message msg) {
        dismissLoading();
        switch (msg.what) {
            case 10: {
                CircleResponse response = (CircleResponse) msg.obj;
                if (response.isSuccess()) {
                    startCountdown();
                    ToastUtils.showRes(MobileBindValidateActivity.this, R.string.register_getvalidatecode_succ);
                    onSendCodeResult(true);
                } else {
                    ToastUtils.show(MobileBindValidateActivity.this, response.getMessage());
                    onSendCodeResult(false);
                }
                break;
            }
            // These codes carry plain text in msg.obj, which is shown and treated as a failed code
            // send.
            case 11:
            case 12:
                ToastUtils.show(MobileBindValidateActivity.this, msg.obj.toString());
                onSendCodeResult(false);
                break;
            case 16:
            case 106:
                handleBindResult(msg);
                break;
            // The error text shows only when isErrorHandled() returns false, so a message is not
            // shown twice.
            case 17:
            case 18:
            case 107:
            case 108:
                if (!isErrorHandled()) {
                    ToastUtils.show(MobileBindValidateActivity.this, msg.obj.toString());
                }
                break;
            case 2314: {
                ApiResponse validateResp = (ApiResponse) msg.obj;
                if (validateResp.isSuccess()) {
                    startCountdown();
                    ToastUtils.showRes(MobileBindValidateActivity.this, R.string.register_getvalidatecode_succ);
                    onSendCodeResult(true);
                } else {
                    ToastUtils.show(MobileBindValidateActivity.this, validateResp.getMessage());
                    onSendCodeResult(false);
                }
                break;
            }
            // Here the server message always shows, and on success the screen closes with
            // RESULT_OK. For 2320, success closes the screen quietly and only a failure shows a
            // message.
            case 2318: {
                ApiResponse resp1 = (ApiResponse) msg.obj;
                ToastUtils.show(MobileBindValidateActivity.this, resp1.getMessage());
                if (resp1.isSuccess()) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            }
            case 2320: {
                ApiResponse resp2 = (ApiResponse) msg.obj;
                if (resp2.isSuccess()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(MobileBindValidateActivity.this, resp2.getMessage());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * On success, the trimmed number goes both to the finish screen and to the account. The finish
     * screen is opened for result 110, which onActivityResult watches. On failure only the server
     * message shows, and the user stays here to retry.
     */
    private void handleBindResult(Message msg) {
        dismissLoading();
        RegisterResponse response2 = (RegisterResponse) msg.obj;
        if (response2.isSuccess()) {
            Intent intent = new Intent(MobileBindValidateActivity.this, MobileBindFinishActivity.class);
            intent.putExtra(MOBILE, mobileNumber.trim());
            ActivityLauncher.startForResult(MobileBindValidateActivity.this, intent, 110);
            ToastUtils.show(MobileBindValidateActivity.this, getString(R.string.bind_mobile_succ));
            DiskApplication.getInstance().getAccount().setMobile(mobileNumber.trim());
        } else {
            ToastUtils.show(MobileBindValidateActivity.this, response2.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onSubmitClick() {
        submitCode();
    }

    @Override
    protected void resendCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showRes(this, R.string.network_exception_message);
            return;
        }
        // Types 1 and 4 request the code through RegisterRequest; types 2 and 3 use
        // ValidateCodePresenter. Any other value sends nothing. The network check comes first, so
        // no request is started offline.
        if (validType == 1 || validType == 4) {
            registerPresenter.getValidateCode(mobileNumber, countryCode.dialPrefix);
        } else if (validType == 2 || validType == 3) {
            sendValidateCode();
        }
    }

    /**
     * 发送验证码
     */
    protected void sendValidateCode() {
        validateCodePresenter.sendCode(mobileNumber, countryCode.dialPrefix);
    }

    /**
     * 获取页面传递过来的数据
     */
    protected void initData() {
        // The action flag is read only inside this branch, so without valid_type actionEnabled
        // stays false.
        if (getIntent().hasExtra(VALID_TYPE)) {
            validType = getIntent().getIntExtra(VALID_TYPE, 1);//验证类型
            actionEnabled = getIntent().getBooleanExtra("action", false);
        }
        safeQuestion = (QuestionInfo) getIntent().getSerializableExtra(QUESTION);
        mobileNumber = getIntent().getStringExtra(MOBILE);
        // countryCode is used in every resend and in every submit except type 2, so launchers must
        // put a CountryCode under key_code.
        countryCode = getIntent().getParcelableExtra("key_code");
        // Types 1 and 4 show the number through formatMobile. The other types show it with the
        // country's numeric code in front.
        if (validType == 1 || validType == 4) {
            mobileView.setText(AccountUtils.formatMobile(mobileNumber));
        } else {
            mobileView.setText(formatCountryMobile(String.valueOf(countryCode.code), mobileNumber));
        }
        validateCodePresenter = new ValidateCodePresenter(MobileBindValidateActivity.this, handler);
        registerPresenter = new RegisterRequest(MobileBindValidateActivity.this, handler);
    }

    /**
     * 提交验证码到服务器
     */
    private void submitCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        // A code that is empty after trimming stops here with a toast, before any loading dialog
        // or request.
        String code = this.codeEdit.getText().toString().trim();
        if (code == null || "".equals(code.trim())) {
            ToastUtils.showRes(MobileBindValidateActivity.this, R.string.validate_code_input_empty);
            return;
        }
        // Types 1 to 3 show a loading message before they send. Type 2 picks its message from
        // actionEnabled, so it says opening or closing. Type 4 sends the same bind request without
        // a dialog.
        if (validType == 1) {
            showLoading(getString(R.string.mobile_binding_and_wait));
            registerPresenter.bindMobile(mobileNumber, countryCode.dialPrefix, code);
        } else if (validType == 2) {
            if (actionEnabled) {
                showLoading(getString(R.string.dynamic_password_opening));
            } else {
                showLoading(getString(R.string.dynamic_password_closing));
            }
            validateCodePresenter.switchDynamicPassword(code, actionEnabled);
        } else if (validType == 3) {
            showLoading(getString(R.string.enter_vip_token_verifying));
            validateCodePresenter.validateVipCode(mobileNumber, countryCode.dialPrefix, code);
        } else if (validType == 4) {
            registerPresenter.bindMobile(mobileNumber, countryCode.dialPrefix, code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only RESULT_OK from the finish screen is passed up, with its data, before this
            // screen finishes. Other results leave the user here.
            case 110: {
                if (resultCode == RESULT_OK) {
                    setResult(resultCode, data);
                    finish();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 显示提示对话框
     */
    protected void showLoading(String msg) {
        // One dialog is made lazily and reused. It cannot be cancelled, so the user cannot close
        // it while a request runs. Its message is updated even when it is already showing.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏提示对话框
     */
    protected void dismissLoading() {
        // Safe to call when nothing is showing. handleMessage and handleBindResult both call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
