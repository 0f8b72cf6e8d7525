/*
 * Drives the gesture-lock screen in three modes chosen by intent extras: creating a pattern (no
 * extras), changing it (isEdit) and turning it off (isEdit plus isCloseLockPattern). Each finished
 * drawing from the LocusPassWordView arrives in the listener's onError. While isEdit is set, the
 * drawing is checked against the stored pattern; otherwise it goes to handlePasswordInput, which
 * asks for the pattern twice and saves it when both match. Once the old pattern is accepted in
 * change mode, isEdit is cleared and isEditing is set, so later drawings follow the create path.
 * Five wrong old patterns, or confirming the forgot dialog, clear lock data through
 * resetLockAndExit.
 */
package com.oblefen.androidclient.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.user.gesturelock.GestureLockPrefs;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.service.LockDataCleaner;
import com.main.common.utils.BackgroundTask;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LockPassWordHintView;
import com.main.common.view.IndexChangeListener;
import com.main.common.view.LocusPassWordView;
import com.main.common.view.RetryListener;

public class SetingLockPwdActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mLocusPassWordView)
    LocusPassWordView lpwv;

    @BindView(R.id.lock_hint_view)
    LockPassWordHintView lphv;

    @BindView(R.id.title_text)
    TextView title_text;

    @BindView(R.id.tv_lock_step1)
    TextView tvStep1;

    @BindView(R.id.tv_lock_step2)
    TextView tvStep2;

    @BindView(R.id.button_forget_password)
    View buttonForget;

    @BindView(R.id.step_arrow)
    View stepArrow;

    @BindView(R.id.top_step_layout)
    RelativeLayout top_step_layout;

    /**
     * Counts wrong old-pattern attempts in edit or close mode; reaching 5 triggers
     * resetLockAndExit.
     */
    private int errorCount = 0;
    /**
     * First drawing of the new pattern, compared against the confirmation drawing. It is null
     * until handlePasswordInput stores the first entry.
     */
    private String firstPassword;
    /**
     * Starts at 1 and is incremented each time handlePasswordInput stores an entry. The hint view
     * mirrors selections, and is cleared, only while this is 1.
     */
    private int step = 1;
    /**
     * True while the old pattern must still be verified; cleared once it matches.
     */
    private boolean isEdit;
    /**
     * Set after the old pattern is verified, so the save toast uses the edit-success text rather
     * than the new-lock text.
     */
    private boolean isEditing;
    private boolean isCloseLockPattern;
    private void showToast( CharSequence text) {
        ToastUtils.show(this, text.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttonForget.setOnClickListener(this);

        // Both launch methods set isCloseLockPattern only together with isEdit, so close mode also
        // takes the isEdit branch below.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isCloseLockPattern=getIntent().getBooleanExtra("isCloseLockPattern",false);
        setTitle(R.string.app_lock_set);
        if (isEdit) {
            setTitle(R.string.app_lock_modify);
            // The two-step header is hidden while the existing pattern is entered, and the stored
            // line-hiding preference applies to that entry.
            top_step_layout.setVisibility(View.INVISIBLE);
            lpwv.setIsHideLine(GestureLockPrefs.isHideLockLine(this));

        } else {
            buttonForget.setVisibility(View.GONE);
        }

        if (isCloseLockPattern){
            top_step_layout.setVisibility(View.INVISIBLE);
            setTitle(R.string.app_lock_close);
            lpwv.setIsHideLine(GestureLockPrefs.isHideLockLine(this));
        }


        lpwv.setOnCompleteListener(new RetryListener() {

            @Override
            public void onError(String mPassword) {
                // Marks the lock as unlocked in GestureLockPrefs for every completed drawing,
                // before the drawing is judged.
                GestureLockPrefs.setUnlocked(SetingLockPwdActivity.this, true);
                if (isEdit) {
                    // Each wrong old pattern counts toward the five-attempt limit. For example,
                    // after the third miss the title shows 5 - 3 = 2 tries left.
                    if (!lpwv.checkPassword(mPassword)) {
                        lpwv.showErrorAndDelay(500);
                        errorCount++;
                        if (errorCount == 5) {
                            // The fifth miss wipes lock data and closes the app's activities
                            // instead of allowing more tries.
                            resetLockAndExit();
                        } else {
                            title_text.setText(getString(R.string.pwd_error_and_try_num, 5 - errorCount));
                            lphv.clearSelection();
                        }
                    } else {
                        if (isCloseLockPattern){
                            // Closing the lock stores an empty pattern in place of the old one.
                            GestureLockPrefs.savePattern(SetingLockPwdActivity.this,"");
                            showToast( getString(R.string.app_lock_close_success));
                            finish();
                        }else {
                            title_text.setText(R.string.app_lock_input_new_one);
                            buttonForget.setVisibility(View.GONE);
                            // Flipping these flags sends the following drawings to
                            // handlePasswordInput, which collects and confirms the new pattern;
                            // lines are shown again for that entry.
                            isEdit = false;
                            isEditing = true;
                            lphv.clearSelection();
                            lpwv.clearAfterDelay(500);
                            lpwv.setIsHideLine(false);
                        }

                    }
                } else {
                    handlePasswordInput(mPassword);
                }
            }

            @Override
            public void onRetry() {
                // Called by the pattern view when a drawing is rejected as too short; the hint
                // view is reset so the user can redraw.
                title_text.setText(R.string.app_lock_too_short);
                refreshHintView();
            }
        });

        // The prompt follows the mode: the old pattern in edit or close mode, a new one otherwise.
        // The title calls below repeat the earlier ones, and close mode is checked last so its
        // title wins over the modify title.
        title_text.setText(getString(isEdit ? R.string.app_lock_input_old_one : R.string.app_lock_create));
        if (isEdit) {
            setTitle(R.string.app_lock_modify);
        } else {
            buttonForget.setVisibility(View.GONE);
        }

        if (isCloseLockPattern){
            setTitle(R.string.app_lock_close);
        }
        setSwipeBackEnable(false);
        lpwv.setSelectChangedListener(new IndexChangeListener() {
            @Override
            public void onIndexChanged(int selectPosition) {
                // Selections are copied to the hint view only during step 1.
                if (1 == step) {
                    lphv.select(selectPosition);
                }
            }

            @Override
            public void onReset() {
                refreshHintView();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_setting_lock;
    }

    /**
     * 重置解锁图案
     */
    void resetLockAndExit() {
        // Shows a progress indicator and runs LockDataCleaner.clean in the task's background step.
        // It then hides the indicator and, whatever clean returns, closes activities through
        // AppManager.finishAllAndShowLog before finishing this one.
        new BackgroundTask<Void, Void, Boolean>() {
            @Override
            protected void onPostExecute(Boolean result) {
                hideProgressLoading();
                AppManager.finishAllAndShowLog(SetingLockPwdActivity.this);
                finish();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                return LockDataCleaner.clean();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressLoading();
            }
        }.execute();
    }

    /**
     * 输入和确认密码
     *
     * @param mPassword
     */
    void handlePasswordInput(String mPassword) {
        // Three outcomes. A confirmation equal to firstPassword saves it, reports RESULT_OK and
        // finishes. A different drawing while lpwv.checkPassword(firstPassword) is false shows the
        // mismatch message and keeps firstPassword. Anything else, including the very first
        // drawing, stores the drawing as firstPassword and asks for confirmation.
        if (firstPassword != null && firstPassword.equals(mPassword)) {
            showToast( getString(isEditing ? R.string.app_lock_edit_success : R.string.app_lock_save_success));
            isEditing = false;
            lpwv.savePassword(firstPassword);
            setResult(RESULT_OK);
            finish();
        } else if (firstPassword != null && !lpwv.checkPassword(firstPassword)) {
            title_text.setText(R.string.app_lock_not_same);
            lpwv.showErrorAndDelay(500);
        } else {
            // The header only changes on the move from step 1 to 2; later passes just increment
            // step.
            if (2 != step) {
                if (1 == step) {
                    tvStep1.setBackgroundResource(R.color.white);
                    tvStep1.setTextColor(getResources().getColor(R.color.color_999999));
                    tvStep2.setBackgroundResource(R.color.blue_00a8ff);
                    tvStep2.setTextColor(getResources().getColor(R.color.white));
                    stepArrow
                            .setBackgroundResource(R.mipmap.ic_lock_pwd_top_step_arrow);
                }
            }
            step++;
            firstPassword = mPassword;
            title_text.setText(R.string.app_lock_confirm);
            // The pattern view is cleared after 500 ms so the confirmation can be drawn.
            lpwv.clearAfterDelay(500);
        }
    }

    /**
     * Clears the hint grid only during step 1. The clear is queued with post so it runs after the
     * current callback returns, and the null check covers a view that is not bound.
     */
    private void refreshHintView() {
        if (1 == step && lphv != null) {
            lphv.post(() -> lphv.clearSelection());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_forget_password:
                // Confirming this dialog stores an empty pattern and then runs the same reset as
                // five failed attempts; cancel only closes the dialog.
                new AlertDialog.Builder(this).setMessage(R.string.app_lock_forget_pwd_tip).setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            GestureLockPrefs.savePattern(SetingLockPwdActivity.this, "");
                            resetLockAndExit();
                        }).show();
                break;
        }
    }

    /**
     * Opens the screen in close mode when a pattern is saved, and in create mode otherwise.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SetingLockPwdActivity.class);
        if (GestureLockPrefs.hasPattern(context)) {
            intent.putExtra("isCloseLockPattern", true);
            intent.putExtra("isEdit", true);
        }
        context.startActivity(intent);
    }
    /**
     * isPattern takes precedence and requests close mode together with isEdit. Otherwise isEdit
     * alone requests change mode, and neither flag gives create mode.
     */
    public static  void launch(Context context,boolean isPattern,boolean isEdit){
        Intent intent=new Intent(context,SetingLockPwdActivity.class);
        if (isPattern){
            intent.putExtra("isCloseLockPattern",true);
            intent.putExtra("isEdit",true);
        }else if (isEdit){
            intent.putExtra("isEdit",true);
        }
        context.startActivity(intent);
    }
}
