/*
 * Handles the last step of password recovery. It reads a user id and a "data" token from the
 * intent extras, sets up a masked password field limited to 20 characters, and prepares a
 * cancelable progress dialog. A click first requires a network connection, then a valid password,
 * before showing that dialog. Releasing Back finishes the screen with a slide animation. The
 * activity joins CommonsService.activities while it exists and runs a Flurry session between
 * onStart and onStop.
 */
package com.melverel.register.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.CommonsService;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.register.helper.RegisterHelper;

public class ForgetPasswordResetActivity extends Activity implements OnClickListener {
    private TextView titleText;

    private EditText passwordInput;

    private RegisterHelper resetHelper;
    private ProgressDialog progressDialog;
    private boolean submitting = false;
    /**
     * Both ids start as "" and are replaced from the extras when a bundle exists; Bundle.getString
     * gives null for an absent key.
     */
    private String userId = "";
    private String dataToken = "";

    @Override
    public void onClick(View v) {
        // Checking the network first means no format toast appears while offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, "网络未链接!");
            return;
        }

        // The password must have 6 to 20 characters, none of them an ideograph in the 一-龥 range,
        // '|', '^', '\', '/', an apostrophe or a full-width colon. For example, "abc123" passes,
        // while "abc/123" and "密码12345" fail.
        if (passwordInput.getText().length() < 6
                || !passwordInput.getText().toString().matches("^[^一-龥|^\\|^/|^'|^：]{6,20}$")) {
            ToastUtils.show(this, "密码长度在6—20位之间或不能为空");
            return;
        }
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_forgetpassword);
        CommonsService.activities.add(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("user_id");
            dataToken = bundle.getString("data");
        }
        resetHelper = RegisterHelper.getInstance();
        // The dialog is built once; cancelable and cancel-on-touch-outside let the user dismiss
        // it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setMessage(getString(R.string.circle_findciecle_jointip));
        }
        passwordInput.setHint("请输入6-20字符密码");
        passwordInput.setHintTextColor(Color.GRAY);
        // The length cap matches the 20-character upper bound that onClick checks.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        passwordInput.setFilters(filters);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        titleText.setText("请设置密码");

        resetHelper = RegisterHelper.getInstance();

    }

    /**
     * The handler is created with this activity when the instance is constructed.
     */
    Handler handler = new ResetPasswordHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonsService.activities.remove(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The check reads the event's own key code; after finishing, the
        // slide-in-left/slide-out-right transition replaces the default one, and the event still
        // goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        return super.onKeyUp(keyCode, event);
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
