/*
 * Runs the gesture-lock settings screen. A toggle row and a modify row both open
 * SetingLockPwdActivity with request code 408, and an OK result for that code closes this screen.
 * Whether the lock is on is read again from AppLockUtils.isLockEnabled in onResume and
 * onActivityResult. That reading drives the status label and whether the modify row is enabled. A
 * Flurry session is opened in onStart and closed in onStop.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.settings.activity.SetingLockPwdActivity;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.partner.user2.lock.AppLockUtils;

/**
 * Description:<br>
 * 手势登录<br>
 * <br>
 */
public class SettingLockPatternActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the label for the action the toggle row will perform; onResume and onActivityResult
     * set it.
     */
    private TextView statusText;
    private Context context;
    /**
     * Enabled only while a lock is on, so a pattern can be modified only once one has been set.
     */
    private View gestureButton;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Registered in AppManager.activities so other code can reach open screens; onDestroy
        // removes it, and the two calls must stay paired or a finished activity stays referenced.
        com.oblefen.androidclient.service.AppManager.activities.add(this);
        context = this;
        setContentView(R.layout.layout_of_setting_lock_pattern);
        findViewById(R.id.sw_disk_open_lock_pattern).setOnClickListener(this);
        findViewById(R.id.sw_cancel).setOnClickListener(this);

        gestureButton = findViewById(R.id.sw_disk_modify_lock_pattern_password);
        gestureButton.setOnClickListener(this);

        // The label gets no text here; onResume runs after onCreate and fills it.
        statusText = (TextView) findViewById(R.id.common_lockpattern_isopen_text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.oblefen.androidclient.service.AppManager.activities.remove(this);
    }

    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.home_btn:
                Intent myIntent = new Intent(this, MainBossActivity.class);
                myIntent.putExtra("shortcut", true);
                startActivity(myIntent);
                break;
            case R.id.sw_disk_open_lock_pattern://开启或关闭手势
                Intent intent = new Intent(context, SetingLockPwdActivity.class);
                // When the lock is already on, the same button closes it, so SetingLockPwdActivity
                // is told to close and to run in edit mode; when it is off, no extras are sent and
                // a new pattern is set.
                if (AppLockUtils.isLockEnabled(context)) {
                    intent.putExtra("isCloseLockPattern", true);//关闭手势密码
                    intent.putExtra("isEdit", true);
                }
                // Both rows use request code 408, and onActivityResult checks for that code.
                startActivityForResult(intent, 408);
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                break;
            case R.id.sw_disk_modify_lock_pattern_password://修改手势密码
                Intent editIntent = new Intent(context, SetingLockPwdActivity.class);
                editIntent.putExtra("isEdit", true);
                startActivityForResult(editIntent, 408);
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                break;
            case R.id.sw_cancel:
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label names the next action: "关闭手势密码" (turn off) while the lock is on, "开启手势密码"
        // (turn on) while it is off. It is re-read on every resume because SetingLockPwdActivity
        // can change the lock state.
        statusText.setText(AppLockUtils.isLockEnabled(context) ? "关闭手势密码" : "开启手势密码");
        gestureButton.setEnabled(AppLockUtils.isLockEnabled(context));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for 408 closes the screen; a cancelled result leaves it open, and
        // onResume refreshes the label anyway.
        if (resultCode == Activity.RESULT_OK && requestCode == 408) {
            statusText.setText(AppLockUtils.isLockEnabled(context) ? "关闭手势密码" : "开启手势密码");
            finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so each visible period is one analytics session.
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }


    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
