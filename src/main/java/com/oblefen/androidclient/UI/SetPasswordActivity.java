/*
 * Draws, checks and stores a gesture lock pattern in one of three modes read from intent extras:
 * create (the default), edit ("isEdit") and close ("isCloseLockPattern"). Every finished drawing
 * from LocusPassWordView goes to onPatternDrawn, which keeps its state in stepCount and
 * firstPattern. In edit and close mode the first drawing must pass verifyPassword, and close mode
 * then deletes the stored pattern. A new pattern must be drawn twice the same way before
 * savePassword runs, and both success paths end with RESULT_OK and finish. The forget-password
 * button is shown only in edit mode and logs the account out after a confirm dialog.
 */
package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.AccountUtils;
import com.main.common.view.LocusPassWordView;

public class SetPasswordActivity extends Activity implements View.OnClickListener {

    // 操作步骤
    private View cancelView, forgetPasswordView;
    /**
     * Starts at 1; in edit and close mode step 1 is the old pattern, and each accepted step adds
     * one.
     */
    int stepCount = 1;

    // view
    LocusPassWordView lockPatternView;
    ImageView stepImage;
    /**
     * Null until the first drawing of a new pattern; the next drawing is compared with it.
     */
    private String firstPattern;

    private TextView titleText;

    TextView hintText;

    // 是否为修改手势密码
    boolean isEditMode;
    // 是否为关闭手势密码
    boolean isCloseMode;

    int attemptCount = 0;

    // Toast
    private Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.activities.add(this);

        setContentView(R.layout.setpassword_activity);
        lockPatternView = (LocusPassWordView) findViewById(R.id.mLocusPassWordView);
        hintText = (TextView) findViewById(R.id.title_text);
        titleText = (TextView) findViewById(R.id.title);
        cancelView = findViewById(R.id.sw_cancel);
        forgetPasswordView = findViewById(R.id.button_forget_password);
        stepImage = (ImageView) findViewById(R.id.image_lock_step);
        cancelView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);

        isEditMode = getIntent().getBooleanExtra("isEdit", false);
        isCloseMode = getIntent().getBooleanExtra("isCloseLockPattern", false);
        // Close mode is checked first, so it wins over edit mode when both extras are true.
        if (isCloseMode) {
            stepImage.setVisibility(View.INVISIBLE);
        } else if (isEditMode) {
            stepImage.setImageResource(R.drawable.lock_step_one);
        } else {
            stepImage.setImageResource(R.drawable.lock_open_step_one);
        }

        lockPatternView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String password) {
                onPatternDrawn(password);
            }
        });
        // Set text
        hintText.setText(isEditMode ? "请输入原115网盘手势密码" : "创建115网盘手势密码");
        if (isEditMode) {
            titleText.setText("修改手势密码");
        } else {
            forgetPasswordView.setVisibility(View.GONE);
        }

        // Set last, so it replaces the edit title when both modes are on.
        if (isCloseMode) {
            titleText.setText("关闭手势密码");
        }
    }

    /**
     * Clear saved pattern
     */
    final void clearSavedPattern() {
        // Removes the stored pattern and turns auto_login off in the "network_disk" preferences,
        // each with its own commit, then logs the account out.
        SharedPreferences sp = getSharedPreferences(
                "network_disk",
                Context.MODE_PRIVATE);

        // 删除旧的密码和状态
        sp.edit().remove("pre_prarm_name_password").commit();
        sp.edit().putBoolean("auto_login", false)
                .commit();

        // 退出当前登录帐号
        AccountUtils.logout(SetPasswordActivity.this);
    }

    /**
     * 处理一次绘制完成的手势
     *
     * @param password 绘制得到的手势密码
     */
    final void onPatternDrawn(String password) {
        // Old pattern
        if ((isEditMode || isCloseMode) && stepCount == 1) {
            // A wrong old pattern leaves stepCount at 1, so the next drawing is checked against
            // the old pattern again.
            if (!lockPatternView.verifyPassword(password)) {
                hintText.setText("原手势密码错误，请重试");
                lockPatternView.clearPassword(500L);
                return;
            }
            if (isCloseMode) {
                // Close mode removes the same key that clearSavedPattern removes, but keeps
                // auto_login and the login.
                getSharedPreferences("network_disk", Context.MODE_PRIVATE)
                        .edit().remove("pre_prarm_name_password").commit();
                setResult(RESULT_OK);
                finish();
                return;
            }
            // Edit mode moves to step 2, where the following drawings are treated as a new
            // pattern.
            stepCount++;
            hintText.setText("请绘制新的手势密码");
            lockPatternView.clearPassword();
            return;
        }
        // New pattern
        if (firstPattern != null && firstPattern.equals(password)) {
            // Pattern confirmed
            com.flurry.android.FlurryAgent.logEvent("开启手势密码");
            showToast("手势密码保存成功");
            lockPatternView.savePassword(firstPattern);
            setResult(RESULT_OK);
            finish();
        } else if (firstPattern != null
                && !lockPatternView.verifyPassword(firstPattern)) {
            // Reached when a first pattern exists, this drawing differs from it, and
            // verifyPassword rejects the first pattern; firstPattern is kept for the next try.
            hintText.setText("与上次绘图不一致，请重试");
            lockPatternView.clearPassword(500L);
        } else {
            // Example in create mode: drawing A at step 1 shows the step-two image, sets stepCount
            // to 2 and firstPattern to A; drawing A again saves it. In edit mode the same first
            // new drawing happens at step 2 and shows the step-three image.
            if (stepCount == 2) {
                stepImage.setImageResource(R.drawable.lock_step_three);
            } else if (stepCount == 1) {
                stepImage.setImageResource(R.drawable.lock_open_step_two);
            }
            // If a first pattern already existed when this branch runs, this drawing replaces it
            // and must itself be repeated.
            stepCount++;
            // 记录这次绘制的图案，等待再次确认
            firstPattern = password;
            hintText.setText("再次绘制图案进行确认");
            lockPatternView.clearPassword();
        }
    }

    /**
     * A single Toast is reused, so repeated calls replace its text instead of queueing more
     * toasts.
     */
    private void showToast(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sw_cancel:
                // 取消修改手势密码
                finish();
                break;
            // Confirming logs the account out through clearSavedPattern; the neutral cancel button
            // has no listener and only closes the dialog.
            case R.id.button_forget_password:
                // 忘记手势密码，退出当前登录帐号
                new AlertDialog.Builder(SetPasswordActivity.this).setTitle("提示")
                        .setMessage("继续操作将退出当前登录帐号，请问是否继续？")
                        .setNeutralButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                clearSavedPattern();
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppManager.activities.remove(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 开启Flurry Session
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
        // The timed event started here is ended in onStop under the same name, before the session
        // closes.
        com.flurry.android.FlurryAgent.logEvent("设置手势密码", true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        com.flurry.android.FlurryAgent.endTimedEvent("设置手势密码");
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
