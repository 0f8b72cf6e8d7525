/*
 * Second step of a password-reset flow: it shows the phone account passed in by the previous
 * screen, requests and checks an SMS validation code through RegisterPresenter, and on success
 * stores the login details and closes. The presenter reports back by posting Messages to the
 * handler field, and handleMessage routes them by their what code. A successful code-30 result
 * carries a token that is passed to createAccount, and a successful code-33 result saves
 * credentials and finishes. The account, password and country code read from the Intent are shared
 * by every later step.
 */
package com.main.partner.user2.register.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.main.common.component.base.ActivityMessageHandler;
import com.main.common.utils.ActivityNavigator;
import com.main.common.utils.LogUtils;
import com.main.common.utils.PhoneUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.CryptoUtils;
import com.main.common.utils.HashUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.view.LoadingDialog;
import com.main.partner.user.presenter.RegisterPresenter;
import com.main.partner.user2.register.model.SendCodeResponse;
import com.main.partner.user2.register.manager.RegisterStateManager;
import com.main.world.message.model.ResultResponse;
import com.oblefen.androidclient.R;

import java.util.regex.Pattern;

/**
 * Inherits the code input, account label and countdown controls from BaseValidateCodeActivity, and
 * fills in the send and submit hooks.
 */
public class ForgetPasswordSecondActivity extends BaseValidateCodeActivity implements View.OnClickListener {

    private RegisterPresenter presenter;
    private String account;

    private ProgressDialog loadingDialog;

    private CountryCodes.CountryCode countryCode;
    private String password;

    private ProgressDialog sendingDialog;
    private boolean sendingCode = false;
    /**
     * Compared against view ids in onClick.
     */
    public final static int SWITCH_PASSWORD_REQUEST_MODE = 0xfc4491;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * The handler passed to the presenter is already set here, because field initializers run
     * before onCreate.
     */
    private void initData() {
        setTitle(R.string.register_submit_title);
        createLoadingDialog();
        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("pwd");
        countryCode = getIntent().getParcelableExtra("code");
        accountText.setText(formatPhoneNumber(account));
        presenter = new RegisterPresenter(this, this.handler);
    }

    /**
     * Creates the dialog only once, so repeated calls reuse it; the user may dismiss it by tapping
     * outside.
     */
    private void createLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.setMessage(getString(R.string.circle_findciecle_jointip));
        }
    }

    private void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    protected void submitValidateCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else if (TextUtils.isEmpty(validateCodeInput.getText().toString())) {
            ToastUtils.show(this, R.string.validate_code_input_empty);
        } else {
            showLoadingDialog();
            presenter.checkValidateCode(account, validateCodeInput.getText().toString(), countryCode.regionCode);
        }
    }

    @Override
    protected void sendValidateCode() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, R.string.network_exception_message);
        } else {
            sendingCode = true;
            showSendingDialog(getString(R.string.register_senging_message));
            presenter.getValidateCode(account, countryCode.regionCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case SWITCH_PASSWORD_REQUEST_MODE:
                showLoadingDialog();

        }
    }


    /**
     * The message is set only when the dialog is first built, so later calls keep the first text.
     */
    private void showSendingDialog(String string) {
        if (sendingDialog == null) {
            sendingDialog = new LoadingDialog(this);
            sendingDialog.setMessage(string);
            sendingDialog.setCancelable(false);
        }
        if (!sendingDialog.isShowing()) {
            sendingDialog.show();
        }
    }

    private void hideSendingDialog() {
        if (sendingDialog.isShowing()) {
            sendingDialog.dismiss();
        }
    }

    /**
     * Send-code results (22 to 24) close the sending dialog, and the other codes close the loading
     * dialog opened by submitValidateCode.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 22:
                hideSendingDialog();
                ResultResponse t = (ResultResponse) msg.obj;
                if (t.isSuccess()) {
                    startCountdown();
                    ToastUtils.show(this, getResources().getString(R.string.register_getvalidatecode_succ));
                    setCountdownEnabled(true);
                    // Breaking here skips the setCountdownEnabled(false) below, so only failures
                    // disable the countdown.
                    break;
                } else if (t.getErrorCode() == 40020) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.regiseter_115_account_immediately_toast);
                    builder.setPositiveButton(R.string.regiseter_115_account_immediately, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            RegisterByPhoneActivity.launch(ForgetPasswordSecondActivity.this, account, countryCode);
                        }
                    });

                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                } else {
                    ToastUtils.show(this, t.getErrorMessage());
                }
                setCountdownEnabled(false);
                break;
            case 23:
            case 24:
                hideSendingDialog();
                ToastUtils.show(this, msg.obj.toString());
                setCountdownEnabled(false);
                break;
            case 30:
                handleSendCodeResult(msg);
                break;
            case 31:
            case 32:
                hideLoadingDialog();
                // The toast is skipped when isErrorHandled reports that the error was already
                // shown.
                if (!isErrorHandled()) {
                    ToastUtils.show(this, msg.obj.toString());
                }
                break;
            case 33:
                handleVerifyResult(msg);
                break;
            case 34:
            case 35:
                hideLoadingDialog();
                ToastUtils.show(this, msg.obj.toString());
                break;
        }
    }

    /**
     * On failure it shows the server message only while connected, and the generic network error
     * otherwise.
     */
    private void handleVerifyResult(Message msg) {
        hideLoadingDialog();
        ResultResponse t = (ResultResponse) msg.obj;
        if (t.isSuccess()) {
            onVerifySuccess();
        } else {
            if (NetworkUtils.isConnected(this)) {
                ToastUtils.show(this, t.getErrorMessage());
            } else {
                ToastUtils.showNetworkError(this);
            }
        }
    }

    private void onVerifySuccess() {
        saveCredentials();
        finishRegister();
    }

    /**
     * Trimmed values go into the "network_disk" preferences, with each write committed on its own.
     * If encryption throws, the password entry is skipped, but the account and auto_login flag are
     * still saved.
     */
    private void saveCredentials() {
        String trim = account.trim();
        String trim2 = password.trim();
        SharedPreferences spre = getSharedPreferences("network_disk", 0);
        spre.edit().putString("pre_prarm_name_account", trim).commit();
        try {
            spre.edit()
                    .putString("pre_prarm_name_password", CryptoUtils.encrypt(trim2))
                    .commit();
        } catch (Exception e) {
            LogUtils.error("加密异常" + e.toString());
        }
        spre.edit().putBoolean("auto_login", true).commit();
    }

    /**
     * Clears the shared registration state before closing, so a new flow starts empty.
     */
    private void finishRegister() {
        RegisterStateManager.reset();
        finish();
    }

    private void handleSendCodeResult(Message msg) {
        SendCodeResponse resp = (SendCodeResponse) msg.obj;
        if (resp.isSuccess()) {
            // The password is sent as HashUtils.hash of the Intent value, not as plain text.
            registerAccount(account, HashUtils.hash(password), resp.getToken(), handler);
        } else {
            hideLoadingDialog();
            if (NetworkUtils.isConnected(this)) {
                ToastUtils.show(this, resp.getErrorMessage());
            } else {
                ToastUtils.showNetworkError(this);
            }
        }
    }

    /**
     * 判断输入的内容是否为纯数字
     */
    public boolean isNumber(String content) {
        // With matches() the whole string must be digits, so "0123" gives true and "12a" gives
        // false.
        String reg = "[0-9]*";

        Pattern p = Pattern.compile(reg);          // 通过compile方法将字符串形式的正则表达式编译成一个Pattern对象
        return p.matcher(content).matches();    // 通过编译好的pattern对象的matcher方法得到matcher对象，然后调用matches方法进行匹配  并返回匹配结果
    }

    /**
     * The dial code prefix is added only for a known, visible country with a non-zero code, for
     * example dialCode 44 gives "+44 " before the formatted number.
     */
    private String formatPhoneNumber(String account) {
        StringBuilder sb = new StringBuilder();
        if (countryCode != null && !countryCode.isHidden() && countryCode.dialCode != 0) {
            sb.append("+" + countryCode.dialCode + " ");
        }
        sb.append(PhoneUtils.format(account));
        return sb.toString();
    }

    private void registerAccount(String account, String password, String token, Handler handler) {
        presenter.createAccount(account, password, token);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Relays each message to the activity that ActivityMessageHandler passes in, so processing
     * runs in the activity's handleMessage.
     */
    private static class ActivityHandler extends ActivityMessageHandler {
        public ActivityHandler(ForgetPasswordSecondActivity activity) {
            super(activity);
        }

        public void dispatchMessage(Message msg, ForgetPasswordSecondActivity activity) {
            activity.handleMessage(msg);
        }

        @Override
        public void handleMessageProcess(Message msg, Object activity) {
            dispatchMessage(msg, (ForgetPasswordSecondActivity) activity);

        }
    }

    Handler handler = new ActivityHandler(this);
}
