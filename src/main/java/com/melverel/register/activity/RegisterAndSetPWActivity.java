/*
 * Handles the password step of phone registration. The phone number and validation code arrive as
 * the "phone" and "valicode" extras. SubmitPasswordClickListener and SetPasswordHandler are both
 * created with this activity, and the static helpers here cover validation, the progress dialog,
 * error toasts and opening the finish screen. When a child activity returns RESULT_OK, its result
 * is passed on to this screen's caller and this screen finishes, closing the whole flow back to
 * where it started. A Flurry session spans onStart to onStop.
 */
package com.melverel.register.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.ConnectionUtils;
import com.main.common.utils.ToastUtils;
import com.flurry.android.FlurryAgent;

public class RegisterAndSetPWActivity extends Activity {
    EditText passwordEdit;
    private Button submitButton;
    ProgressDialog progressDialog;
    String phone;
    String validationCode;


    OnClickListener submitListener = new SubmitPasswordClickListener(this);

    Handler handler = new SetPasswordHandler(this);

    /**
     * Null or whitespace-only input shows the "empty" toast; otherwise the whole string must be 6
     * to 20 ASCII letters or digits. So "abc123" is valid, while "abc12" and "abc 123" show the
     * format toast; both toasts use type 7.
     */
    static boolean checkPassword(RegisterAndSetPWActivity activity, String password) {
        boolean valid = false;
        if (password != null && !"".equals(password.trim())) {
            if (!password.matches("[a-zA-Z0-9]{6,20}")) {
                ToastUtils.showWithType(activity, activity.getString(R.string.register_input_password_error), 7);
            } else {
                valid = true;
            }
        } else {
            ToastUtils.showWithType(activity, activity.getString(R.string.register_passwd_empty), 7);
        }
        return valid;
    }

    /**
     * The dialog is created lazily and only once, so its message is set on the first call only and
     * later messages are ignored; it cannot be cancelled by the user.
     */
    static void showProgress(RegisterAndSetPWActivity activity, String message) {
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(message);
            activity.progressDialog.setCancelable(false);
        }
        activity.progressDialog.show();
    }

    /**
     * The literal message "false" is replaced by the register_json_null string; any other message
     * is shown as is, with toast type 8.
     */
    static void showRegisterError(RegisterAndSetPWActivity activity, String message) {
        ToastUtils.showWithType(activity,
                "false".equals(message) ? activity.getString(R.string.register_json_null) : message, 8);
    }

    static void dismissProgress(RegisterAndSetPWActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Passes the trimmed phone number and password to RegisterFinishActivity with request code
     * 400.
     */
    static void gotoRegisterFinish(RegisterAndSetPWActivity activity) {
        Intent intent = new Intent(activity, RegisterFinishActivity.class);
        intent.putExtra("username", activity.phone.trim());
        intent.putExtra("password", activity.passwordEdit.getText().toString().trim());
        ActivityUtils.startActivityForResult(activity, intent, 400);
    }

    /**
     * Telling the two failures apart: with a connection the request is reported as timed out, and
     * without one a network error is shown.
     */
    static void showRequestFailed(RegisterAndSetPWActivity activity) {
        if (ConnectionUtils.isConnected(activity)) {
            ToastUtils.showError(activity, activity.getString(R.string.register_timeout));
        } else {
            ToastUtils.showNetworkError(activity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any RESULT_OK is forwarded with its data, and other
        // results leave this screen open.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_set_pass);
        passwordEdit = (EditText) findViewById(R.id.set_passwd_et);
        submitButton = (Button) findViewById(R.id.set_passwd_submit_btn);
        submitButton.setOnClickListener(submitListener);

        phone = getIntent().getStringExtra("phone");
        validationCode = getIntent().getStringExtra("valicode");

        findViewById(R.id.register_back).setOnClickListener(new BackClickListener(this));

    }


    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
