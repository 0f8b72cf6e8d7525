/*
 * Confirms a phone account with an SMS code and finishes account setup from the account, password
 * and country passed in by the launching intent. submit sends the code through RegisterRequest. A
 * successful result feeds the returned token into verifyCode, and a successful reply to that saves
 * the login details, posts RegisterEvent and closes the screen. resend asks for a new SMS and,
 * when it succeeds, starts the countdown. All responses come back through ForgetPasswordHandler
 * into handleMessage, which also dismisses whichever of the two dialogs the request had opened.
 */
package com.melverel.register.activity;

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

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.message.model.MessageResult;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.uidisk.view.LoadingDialog;
import com.main.common.utils.ActivityLauncher;
import com.oblefen.androidclient.utils.AccountUtils;
import com.oblefen.androidclient.utils.CryptoUtils;
import com.oblefen.androidclient.utils.EncodeUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.request.RegisterRequest;
import com.main.partner.user.register.response.RegisterResult;
import com.melverel.register.event.RegisterEvent;

import java.util.regex.Pattern;

public class ForgetPasswordSecondActivity extends BaseAccountActivity implements
		View.OnClickListener {

	/**
	 * Compared against the clicked view's id in onClick.
	 */
	public static final int SWITCH_PASSWORD_REQUEST_MODE = 16532625;
	private String account;
	private String password;
	private CountryCodes.CountryCode country;

	private RegisterRequest registerRequest;

    /**
     * This cancelable dialog covers the submit and verify steps.
     */
    private ProgressDialog progressDialog;
    /**
     * This non-cancelable dialog covers only resending the SMS.
     */
    private ProgressDialog submitDialog;

	Handler handler = new ForgetPasswordHandler(this);
	private boolean isResending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		setTitle(R.string.register_submit_title);
		initProgressDialog();

		account = getIntent().getStringExtra("account");
		password = getIntent().getStringExtra("pwd");
		country = getIntent().getParcelableExtra("code");

		// country is read before this line because formatPhoneNumber uses it to build the prefix.
		accountText.setText(formatPhoneNumber(account));

		registerRequest = new RegisterRequest(this, handler);

	}

    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setMessage(getString(R.string.circle_findciecle_jointip));
        }
    }

    private void showProgressDialog() {
        if (progressDialog != null)
            progressDialog.show();
    }

    private void dismissProgressDialog() {
        // cancel, not dismiss, is used here, so any cancel listener on the dialog also runs.
        if (progressDialog != null)
            progressDialog.cancel();
    }

	@Override
	protected void submit() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showNetworkError(this);
			return;
		}

		// An empty code stops the request here with a toast, and the progress dialog is never
		// shown.
		if (TextUtils.isEmpty(codeInput.getText().toString())) {
			ToastUtils.showToast(this, R.string.validate_code_input_empty);
			return;
		}
        showProgressDialog();
        // country must be non-null here, because its dialPrefix is read directly.
        registerRequest.submitRegister(account, codeInput.getText().toString(), country.dialPrefix);
	}

	@Override
	protected void resend() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_exception_message);
			return;
		}
		// 重发验证码
		isResending = true;
		// The dialog opened here is closed by the code 22, 23 and 24 branches of handleMessage.
		showSubmitDialog(getString(R.string.register_senging_message));
		registerRequest.sendSmsCode(account, country.dialPrefix);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case SWITCH_PASSWORD_REQUEST_MODE:
			showProgressDialog();
			break;
		default:
			break;
		}
	}
	private void showSubmitDialog(String msg) {
		if (submitDialog == null) {
			submitDialog = new LoadingDialog(this);
			submitDialog.setMessage(msg);
			submitDialog.setCancelable(false);
		}
		if (!submitDialog.isShowing())
			submitDialog.show();
	}

	private void dismissSubmitDialog() {
        if (submitDialog.isShowing())
            submitDialog.dismiss();
    }

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The dialog closed here is submitDialog, the one that resend opened.
		case 22:
			dismissSubmitDialog();
			MessageResult messageResult = (MessageResult) msg.obj;
			if (messageResult.isSuccess()) {
				startCountdown();
				ToastUtils.showToast(this, getResources().getString(R.string.register_getvalidatecode_succ));
				onSmsSent(true);
			}
			else {
	            // Error code 40020 opens a dialog instead of a toast. Its positive button opens
	            // RegisterByPhoneActivity with this account and country.
	            if (messageResult.getErrorCode() == 40020) {
	                
	                AlertDialog.Builder st = new AlertDialog.Builder(this);
	                st.setMessage(R.string.regiseter_115_account_immediately_toast);
	                st.setPositiveButton(R.string.regiseter_115_account_immediately, new DialogInterface.OnClickListener() {
	                            @Override
								public void onClick(DialogInterface dialang, int which) {
	                    		ActivityLauncher.launch(ForgetPasswordSecondActivity.this, RegisterByPhoneActivity.class);
	                            
	                            RegisterByPhoneActivity.launch(ForgetPasswordSecondActivity.this, 
	                                    account,
	                                    country);
	                        }
	                    });
	                st.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
	                    @Override
						public void onClick(DialogInterface dialog, int which) {
	                      dialog.dismiss();
	                    }
	                });
	                
	                AlertDialog alertDialog = st.create();
	                alertDialog.setCanceledOnTouchOutside(true);
	                alertDialog.show();
	            } else {
	                ToastUtils.showToast(this, messageResult.getErrorMessage());
	            }   
				
				// This runs for both failure paths, the 40020 dialog and the plain toast.
				onSmsSent(false);
			}

			break;
		case 23:
		case 24:
			dismissSubmitDialog();
			ToastUtils.showToast(this, msg.obj.toString());
			onSmsSent(false);
			break;

		// handleVerifyResult keeps the progress dialog open on success, because the chain goes on
		// to verifyCode.
		case 30:
			handleVerifyResult(msg);
			break;
		case 31:
		case 32:
            dismissProgressDialog();
			// Errors are only dismissed, with no toast, when shouldSuppressError returns true.
			if(!shouldSuppressError()){
				ToastUtils.showToast(this, msg.obj.toString());
			}
			break;
		case 33:
			handleSmsResult(msg);
			break;
		case 34:
		case 35:
            dismissProgressDialog();
			ToastUtils.showToast(this, msg.obj.toString());
			break;

		}
	}

	/**
	 * Ends the submit chain: the progress dialog is closed first, and only a successful result
	 * saves the credentials and closes the screen.
	 */
	private void handleSmsResult(Message msg) {
        dismissProgressDialog();
		MessageResult result = (MessageResult) msg.obj;
		if (result.isSuccess()) {
			finishRegistration();
		} else {
			if (NetworkUtils3.isNetworkAvailable(this)) {
				ToastUtils.showToast(this, result.getErrorMessage());
			} else {
				ToastUtils.showNetworkError(this);
			}
		}
	}

	private void finishRegistration() {
        saveCredentials();
		completeRegistration();
	}

    /**
     * Writes the trimmed account, the encrypted password and auto_login=true to the "network_disk"
     * preferences, with a separate commit for each. If encryption throws, the account and
     * auto_login are still saved but the stored password is left unchanged.
     */
    private void saveCredentials() {
        String account = this.account.trim();
        String pwd = password.trim();
        SharedPreferences loginInfo = getSharedPreferences("network_disk",
                MODE_PRIVATE);
        loginInfo.edit().putString("pre_prarm_name_account", account).commit();
        String psw = "";
        try {
            psw = CryptoUtils.encrypt(pwd);
            loginInfo.edit().putString("pre_prarm_name_password", psw).commit();
        } catch (Exception e) {
            LogUtils.logError("加密异常" + e.toString());
        }
        loginInfo.edit().putBoolean("auto_login", true).commit();
    }

	/**
	 * The event is posted before finish, while this screen is still alive.
	 */
	private void completeRegistration() {
		RegisterEvent.post();
		finish();
	}

	/**
	 * On success it sends verifyCode with the EncodeUtils-encoded password and the server token.
	 * On failure it closes the dialog and tells an offline device apart from a server error.
	 */
	private void handleVerifyResult(Message msg) {
		RegisterResult result = (RegisterResult) msg.obj;
		if (result.isSuccess()) {
			requestVerify(account, EncodeUtils.encode(password),
					result.getToken(), handler);
		} else {
            dismissProgressDialog();
			if (NetworkUtils3.isNetworkAvailable(this)) {
				ToastUtils.showToast(this, result.getMessage());
			} else {
				ToastUtils.showNetworkError(this);
			}
		}
	}

	/**
	 * The "*" also matches the empty string, so "" gives true, "123" gives true and "12a" gives
	 * false.
	 */
	public boolean isNumber(String str)
	{
	    Pattern pattern = Pattern.compile("[0-9]*");
	    return pattern.matcher(str).matches();
	}
	/**
	 * The "+code " prefix is added only when country is non-null, not the default prefix, and has
	 * a non-zero code. For example, code 44 gives "+44 " followed by
	 * AccountUtils.formatPhone(input).
	 */
	private String formatPhoneNumber(String input) {
		StringBuilder sb = new StringBuilder();
		if (country != null && !country.isDefaultPrefix() && country.code != 0) {
			sb.append("+" + country.code + " ");
		}
		sb.append(AccountUtils.formatPhone(input));
		return sb.toString();
	}

	/**
	 * The reply arrives on the activity's handler, which was given to RegisterRequest in initView.
	 */
	private void requestVerify(String account, String password, String token,
			Handler handler) {
		registerRequest.verifyCode(account, password, token);
	}

    private static class ForgetPasswordHandler extends BaseHandler {
        public ForgetPasswordHandler(ForgetPasswordSecondActivity activity) {
            super(activity);
        }

        public void dispatchMessage(Message msg, ForgetPasswordSecondActivity activity) {
            activity.handleMessage(msg);
        }

        @Override
        public void handleMessageProcess(Message msg,
                Object object) {
            dispatchMessage(msg, (ForgetPasswordSecondActivity) object);
        }
    }

    /**
     * Only request 505 with RESULT_OK is acted on: the result and its data are passed on to this
     * screen's caller and the screen finishes. Every other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 505:
                if(resultCode == RESULT_OK){
                    setResult(resultCode,data);
                    finish();
                }
                break;
            default:

                break;
        }
    }
}
