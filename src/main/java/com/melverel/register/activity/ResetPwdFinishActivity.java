/*
 * Shows the final screen of password reset, built on BaseActivity's hooks. The hooks find the
 * login button, bind this activity as its listener, and save username, encrypted password and
 * auto_login=true to the "network_disk" preferences. loadData and onDataReady are empty. A click
 * returns RESULT_OK with a LoginActivity intent marked fromRegister=true and finishes, the same
 * result RegisterFinishActivity gives.
 */
package com.melverel.register.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.LoginActivity;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.EncryptUtils;
import com.melverel.configration.activity.BaseActivity;

public class ResetPwdFinishActivity extends BaseActivity implements OnClickListener {

    private Button gotoLoginButton;

    @Override
    protected final void initViews() {

        gotoLoginButton = (Button) this.findViewById(R.id.goto_login_btn);

    }

    @Override
    protected final void bindListeners() {
        gotoLoginButton.setOnClickListener(this);
    }

    @Override
    protected final void loadData() {
    }

    @Override
    protected final void saveLoginInfo(){
        // These are the same extra keys and preference keys that RegisterFinishActivity uses, so
        // both flows leave the same saved login state.
        String username = getIntent().getStringExtra("username");
        String password = getIntent().getStringExtra("password");

        SharedPreferences sf = this.getSharedPreferences("network_disk", Context.MODE_PRIVATE);
        sf.edit().putString("pre_prarm_name_account", username).commit();

        // If encryption throws, it is logged and the password is not stored, while the account and
        // auto_login writes still happen.
        try {
            sf.edit().putString("pre_prarm_name_password",
                    EncryptUtils.encrypt(password)).commit();
        } catch (Exception e) {
            LogUtils.log("加密异常" + e.toString());
        }

        sf.edit().putBoolean("auto_login", true).commit();
    }

    @Override
    protected final void onDataReady() {

    }

    @Override
    public void onClick(View arg0) {
        Intent it = new Intent(ResetPwdFinishActivity.this, LoginActivity.class);
        it.putExtra("fromRegister", true);
        this.setResult(RESULT_OK, it);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init(), so any view lookup made during it can find
        // goto_login_btn.
        setContentView(R.layout.layout_of_reset_pwd_finish);
        init();
    }
}
