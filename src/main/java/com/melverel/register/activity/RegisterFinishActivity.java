/*
 * Shows the last registration screen: the registered phone number. In onCreate it saves the
 * account, the encrypted password and auto_login=true to the "network_disk" preferences. Back is
 * swallowed, so the only way out is the login button. That button returns RESULT_OK with a
 * LoginActivity intent marked fromRegister=true, which RegisterAndSetPWActivity passes on to its
 * own caller. A Flurry session spans onStart to onStop.
 */
package com.melverel.register.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.LoginActivity;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.EncryptUtils;
import com.flurry.android.FlurryAgent;

public class RegisterFinishActivity extends Activity implements OnClickListener {
    int retryCount = 3;
    private Button gotoLoginButton;
    private TextView hintText = null;
    private TextView phoneText;

    /**
     * The result is set before finish so the caller receives RESULT_OK together with the
     * fromRegister extra.
     */
    final void returnToLogin() {
        Intent toLoginIntent = new Intent(this, LoginActivity.class);
        toLoginIntent.putExtra("fromRegister", true);
        setResult(RESULT_OK, toLoginIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        returnToLogin();
    }

    private AsyncTask loadTask = new RegisterFinishTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_register_finish);
        gotoLoginButton = (Button) findViewById(R.id.goto_login_btn);
        gotoLoginButton.setOnClickListener(this);
        phoneText = (TextView) findViewById(R.id.phone_txt);

        String phoneNumber = getIntent().getStringExtra("username");
        String passwd = getIntent().getStringExtra("password");

        phoneText.setText(phoneNumber);

        SharedPreferences sharedPrefs = getSharedPreferences("network_disk", Context.MODE_PRIVATE);
        // Each value uses its own edit and commit, so the account is saved even if the password
        // step below throws.
        sharedPrefs.edit().putString("pre_prarm_name_account", phoneNumber).commit();

        try {
            // If encryption throws, the error is logged and no password is written, but auto_login
            // is still set to true below.
            sharedPrefs.edit().putString("pre_prarm_name_password", EncryptUtils.encrypt(passwd)).commit();
        } catch (Exception e) {
            LogUtils.log("加密异常" + e.toString());
        }

        sharedPrefs.edit().putBoolean("auto_login", true).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back leaves the login button as the only way out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
