/*
 * Lets the user change their account password. submitPasswordChange reads and checks the three
 * edit fields, then shows a progress dialog the user cannot cancel and passes the old and new
 * password to SettingApi together with this activity's handler. handleUpdateResult turns the reply
 * Message into one of two outcomes: on success it saves an encrypted copy of the new password and
 * closes the screen, otherwise it shows an error toast. The listener and handler objects are built
 * with this activity and share its package-private fields, so the edit fields must be bound in
 * onCreate before any of them is used.
 */
package com.melverel.configration.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.BaseActivity;
import com.oblefen.androidclient.service.CommonsService;
import com.oblefen.androidclient.utils.EncryptUtils;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.melverel.configration.api.SettingApi;

public class SettingUpdatePasswordActivity extends BaseActivity{
    
    /**
     * Bound in onCreate, so these are still null while the listener and handler field initializers
     * below run.
     */
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;
    private View.OnClickListener titleBarClickListener = new PasswordTitleClickListener(this);
    
    Handler handler = new PasswordUpdateHandler(this);
    final View.OnClickListener cancelClickListener = new PasswordCancelClickListener(this);
    /**
     * Created by submitPasswordChange only when it is null, and reset to null by
     * dismissProgressDialog.
     */
    ProgressDialog progressDialog;

    /**
     * 校验输入的密码，校验通过后提交修改请求
     */
    static void submitPasswordChange(SettingUpdatePasswordActivity activity) {
        String oldPassword = activity.oldPasswordEdit.getText().toString().trim();
        String newPassword = activity.newPasswordEdit.getText().toString().trim();
        String confirmPassword = activity.confirmPasswordEdit.getText().toString().trim();
        String formatTip = activity.getString(R.string.setting_user_newpass_format);
        String errorMessage;
        if (!"".equals(oldPassword) && oldPassword.matches("^[^\u4e00-\u9fa5|^\\|^/|^']{6,20}$")) {
            if (!"".equals(newPassword) && newPassword.matches("^[^\u4e00-\u9fa5|^\\|^/|^']{6,20}$")) {
                if (!"".equals(confirmPassword) && confirmPassword.matches("^[^\u4e00-\u9fa5|^\\|^/|^']{6,20}$")) {
                    // The match is compared only after all three formats pass, so a mismatch is
                    // reported only for well-formed input.
                    if (!newPassword.equals(confirmPassword)) {
                        errorMessage = activity.getString(R.string.setting_user_newpass_notquals);
                    } else {
                        errorMessage = null;
                    }
                } else {
                    // The error text is the shared format tip with a short label in front naming
                    // the field that failed.
                    errorMessage = "确认" + formatTip;
                }
            } else {
                errorMessage = "新" + formatTip;
            }
        } else {
            errorMessage = "原" + formatTip;
        }
        // A null errorMessage means every check above passed.
        if (errorMessage == null) {
            String loadingText = activity.getString(R.string.setting_user_password_ding);
            // If a dialog already exists, a repeated submit still sends another request but shows
            // no second dialog.
            if (activity.progressDialog == null) {
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setMessage(loadingText);
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.show();
            }
            // The trimmed values are sent, and the reply is delivered later to handler.
            SettingApi.getInstance().updatePassword(activity.handler, oldPassword, newPassword);
        } else {
            ToastUtils.show(activity, errorMessage, 13);
        }
    }

    /**
     * 处理修改密码请求的结果
     */
    static void handleUpdateResult(SettingUpdatePasswordActivity activity, Message message) {
        // A what of 7 is the only value treated as success; every other value leads to an error
        // toast.
        if (message.what == 7) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("network_disk", Context.MODE_PRIVATE);
            // The new password is read back from the edit field, not taken from the request, so it
            // reflects whatever the field holds when the reply arrives.
            String newPassword = activity.newPasswordEdit.getText().toString();
            // If encryption fails, the failure is only logged, and the success toast and finish
            // still follow.
            try {
                sharedPreferences.edit().putString("pre_prarm_name_password", EncryptUtils.encrypt(newPassword))
                        .commit();
            } catch (Exception e) {
                LogUtils.log("加密异常" + e.toString());
            }
            ToastUtils.showShort(activity, activity.getString(R.string.setting_update_password_finish));
            activity.finish();
        } else {
            String errorMessage;
            // The error text is chosen in this order: the text carried in obj, then a generic
            // failure message if the network is up, otherwise the no-network tip.
            if (message.obj != null) {
                errorMessage = message.obj.toString();
            } else if (NetworkUtils2.isNetworkAvailable(activity.getApplicationContext())) {
                errorMessage = activity.getString(R.string.setting_update_password_lost);
            } else {
                errorMessage = activity.getString(R.string.network_type_none_tip);
            }
            ToastUtils.show(activity, errorMessage, 13);
        }
    }

    /**
     * Does nothing when no dialog exists. Setting the field to null lets the next submit create
     * and show a new dialog.
     */
    static void dismissProgressDialog(SettingUpdatePasswordActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }
    
    @Override
    public void onBackPressed() {
        // finish runs before overridePendingTransition so that the slide animations apply to this
        // closing screen.
        finish();
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
        super.onBackPressed();
    }
    
    /**
     * 顶部title按钮的点击事件
     * 
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.home_btn:
            // Only home_btn is handled; it opens the main screen with the shortcut extra set to
            // true.
            Intent tabIntent = new Intent(SettingUpdatePasswordActivity.this, MainBossActivity.class);
            tabIntent.putExtra("shortcut", true);
            startActivity(tabIntent);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonsService.activityList.remove(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_password);
        
        oldPasswordEdit = (EditText) findViewById(R.id.setting_password_old);
        newPasswordEdit = (EditText) findViewById(R.id.setting_password_new);
        confirmPasswordEdit = (EditText) findViewById(R.id.setting_password_comfirm);
        
        Button cancelButton = (Button) findViewById(R.id.sw_cancel);
        cancelButton.setOnClickListener(cancelClickListener);
        
        Button commonsBtn = (Button) findViewById(R.id.titlebar_commons_btn);
        commonsBtn.setOnClickListener(titleBarClickListener);
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonsService.activityList.remove(this);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session opened here is closed by onEndSession in onStop.
        FlurryAgent.onStartSession(this,getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        
    }
}
