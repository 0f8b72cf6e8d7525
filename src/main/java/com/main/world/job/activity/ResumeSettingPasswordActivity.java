package com.main.world.job.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.view.DeletableEditText;
import com.main.world.job.event.JobPairEvent;
import com.oblefen.androidclient.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * Sets the password a visitor must give to see the resume; the password goes back to the resume
 * settings screen as a JobPairEvent (code = the stored password's id, 0 when none), which saves it.
 */
public class ResumeSettingPasswordActivity extends BaseActivity {

    private static final String CIPHER_ID = "cipher_id";
    private static final String CIPHER = "cipher";

    @BindView(R.id.edt_password)
    DeletableEditText edtPassword;

    private int cipherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        cipherId = getIntent().getIntExtra(CIPHER_ID, 0);
        String cipher = getIntent().getStringExtra(CIPHER);
        if (!TextUtils.isEmpty(cipher)) {
            edtPassword.setText(cipher);
            edtPassword.setSelection(cipher.length());
        }
        findViewById(R.id.resume_setting_password).setOnClickListener(v -> submit());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_resume_setting_password;
    }

    private void submit() {
        String password = edtPassword.getText() == null ? "" : edtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, R.string.password_empty_tip);
            return;
        }
        EventBus.getDefault().post(new JobPairEvent(cipherId, password));
        finish();
    }

    public static void launch(Context context) {
        launch(context, 0, null);
    }

    /**
     * Opens the screen with the stored password filled in; cipherId 0 means none is stored yet.
     */
    public static void launch(Context context, int cipherId, String cipher) {
        Intent intent = new Intent(context, ResumeSettingPasswordActivity.class);
        intent.putExtra(CIPHER_ID, cipherId);
        intent.putExtra(CIPHER, cipher);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
