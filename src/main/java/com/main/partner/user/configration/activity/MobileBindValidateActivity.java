/*
 * Verifies a phone number by a sent code for one of four flows chosen by the VALID_TYPE extra.
 * initData reads the intent, shows the number and builds two request helpers that share one
 * handler. Sending or submitting a code goes through those helpers, and their replies are handled
 * as Messages in handleMessage. handleMessage closes the progress dialog, shows feedback and, on
 * success, finishes with RESULT_OK.
 */
package com.main.partner.user.configration.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.StringCodec;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.uidisk.model.CountryCodes.CountryCode;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.main.partner.user.configration.api.SafePwdChecker;
import com.main.partner.user.register.activity.ValiCodeBaseActivity;
import com.main.partner.user.register.api.RegisterApi;
import com.main.world.circle.model.OperationResult;
import com.oblefen.androidclient.R;

public class MobileBindValidateActivity
        extends ValiCodeBaseActivity {

    public static final String VALID_TYPE = "valid_type";

    public static final String LAST_KEY = "last_key";

    public static final String MOBILE = "mobile";

    public static final String ANSWER = "answer";

    public static final String QUESTION = "question";

    /**
     * A value of 1 or 4 checks the bound mobile via RegisterApi, 2 toggles the dynamic password,
     * and 3 verifies VIP management via SafePwdChecker; the value stays 1 when the extra is
     * missing.
     */
    protected int validType = 1;

    protected String mobile;

    protected CountryCode countryCode;

    /**
     * Read from the "action" extra only when VALID_TYPE is present; for type 2 it picks the
     * opening or closing message and is passed to setDeviceLock.
     */
    private boolean actionEnabled = false;

    protected SafePwdChecker validatePresenter;

    private RegisterApi registerPresenter;

    private ProgressDialog progressDialog;

    private Handler handler = new MobileBindValidateHandler(this);

    public String getMobile() {
        return mobile;
    }

    // Receives the request results posted to the handler
    public void handleMessage(Message msg) {
        // Any reply ends the wait, so the dialog is closed before the result is inspected, even
        // for codes that ignore it.
        dismissProgressDialog();
        // Each case casts msg.obj to the type its sender posts: FileListResult for 2314, 2318 and
        // 2320, OperationResult for 10, and any object whose text is shown for 11 and 12.
        switch (msg.what) {
            case 2314:
                FileListResult result = (FileListResult) msg.obj;
                // A successful send starts the countdown and enables the input; a failure shows
                // the server error and disables the input.
                if (result.isState()) {
                    startCountdown();
                    ToastUtils.showResource(this, R.string.register_getvalidatecode_succ, 1);
                    setInputValid(true);
                } else {
                    ToastUtils.show(this, result.getError());
                    setInputValid(false);
                }
                break;
            case 2318:
                FileListResult fileListResult = (FileListResult) msg.obj;
                // The text is shown whether or not the request succeeded; on success the screen
                // also closes with RESULT_OK.
                ToastUtils.show(this, fileListResult.getError());
                if (fileListResult.isState()) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case 2320:
                FileListResult vipResult = (FileListResult) msg.obj;
                if (vipResult.isState()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Unlike the previous case, the text is shown only on failure.
                    ToastUtils.show(this, vipResult.getError());
                }
                break;
            case 10:
                OperationResult operationResult = (OperationResult) msg.obj;
                if (operationResult.isState()) {
                    startCountdown();
                    ToastUtils.showResource(this, R.string.register_getvalidatecode_succ, 1);
                    setInputValid(true);
                } else {
                    ToastUtils.show(this, operationResult.getMessage());
                    setInputValid(false);
                }
                break;
            case 11:
            case 12:
                ToastUtils.show(this, msg.obj.toString());
                setInputValid(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    protected void requestVoiceCode() {
        validatePresenter.sendVerifyCode(mobile, countryCode.ios2);
    }

    /**
     * sendSuccTipNumber is set here, so the inherited onCreate must already have bound it.
     * countryCode comes from "key_code" and must be present, because the display for types 2 and 3
     * and the code requests read its fields.
     */
    protected void initData() {
        if (getIntent().hasExtra(VALID_TYPE)) {
            validType = getIntent().getIntExtra(VALID_TYPE, 1);
            actionEnabled = getIntent().getBooleanExtra("action", false);

        }
        mobile = getIntent().getStringExtra(MOBILE);

        countryCode = getIntent().getParcelableExtra("key_code");

        if (validType == 1 || validType == 4) {
            // Types 1 and 4 show the mobile decoded by StringCodec; the other types show it
            // formatted with the numeric country code.
            sendSuccTipNumber.setText(StringCodec.decode(mobile));
        } else {
            sendSuccTipNumber.setText(formatPhone(String.valueOf(countryCode.code), mobile));
        }

        // Both helpers post to the same handler, so all their replies arrive in handleMessage.
        validatePresenter = new SafePwdChecker(MobileBindValidateActivity.this, handler);

        registerPresenter = new RegisterApi(MobileBindValidateActivity.this, handler);
    }

    @Override
    protected void resetToolbarFocus() {
        initViews();
    }

    @Override
    protected void sendValidateCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        if (validType == 1 || validType == 4) {   //验证绑定手机
            registerPresenter.checkMobile(mobile, countryCode.ios2);
        } else if (validType == 2 || validType == 3) {   //开启动态密码/ 管理VIP资格
            requestVoiceCode();
        }
    }

    /**
     * Submits the trimmed code for the current validType after a network check, and an empty code
     * only shows a toast. Types 1, 2 and 3 show a progress dialog first, type 4 sends without one,
     * and any other value sends nothing.
     */
    private void initViews() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        String code;
        code = validateCodeInput.getText().toString().trim();
        if (code != null && !"".equals(code.trim())) {
            if (validType == 1) {
                showProgressDialog(getString(R.string.mobile_binding_and_wait));
                registerPresenter.sendCode(mobile, countryCode.ios2, code);
            } else if (validType == 2) {
                if (actionEnabled) {
                    showProgressDialog(getString(R.string.dynamic_password_opening));
                } else {
                    showProgressDialog(getString(R.string.dynamic_password_closing));
                }
                validatePresenter.setDeviceLock(code, actionEnabled);
            } else if (validType == 3) {
                showProgressDialog(getString(R.string.enter_vip_token_verifying));
                validatePresenter.submitMobile(mobile, countryCode.ios2, code);
            } else if (validType == 4) {
                registerPresenter.sendCode(mobile, countryCode.ios2, code);
            }
        } else {
            ToastUtils.showResource(MobileBindValidateActivity.this, R.string.validate_code_input_empty, 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The dialog is created once and reused, and the user cannot cancel it, so it stays until
     * handleMessage dismisses it. If it is already showing, only its message changes.
     */
    protected void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
