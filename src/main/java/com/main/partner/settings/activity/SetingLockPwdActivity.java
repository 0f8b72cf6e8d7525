/*
 * Runs setting, changing and switching off the app lock pattern on one screen, with the mode
 * chosen by the intent extras that the two launch methods set. The pattern view reports each
 * finished pattern to a single listener. In edit mode the pattern is checked against the stored
 * one, and five failures clear lock data and log out. Otherwise handlePatternInput takes it
 * through a draw-then-confirm cycle tracked by step and first_password, and a confirmed match
 * saves it and finishes with RESULT_OK. The forget button leads to the same clearing path as too
 * many failures.
 */
package com.main.partner.settings.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AsyncLoadTask;
import com.main.common.utils.LoginStateHelper;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LockPassWordHintView;
import com.main.common.view.LocusPassWordView;
import com.main.partner.user.lock.AppLockPrefs;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.LockDataCleaner;

public class SetingLockPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True while the old pattern must still be verified; it is turned off once the old pattern
     * matches, so later patterns go to handlePatternInput.
     */
    private boolean isEditMode;
    /**
     * Set only together with edit mode; a correct old pattern then clears the stored password
     * instead of asking for a new one.
     */
    private boolean isCloseMode;
    /**
     * Marks a draw-and-confirm cycle that replaces an existing pattern, which picks the
     * edit-success message over the save-success one.
     */
    private boolean isNewPwdStep;

    /**
     * 1 during the first draw and incremented on each unconfirmed entry; the hint view and the
     * step indicator only react while it is 1.
     */
    private int step = 1;

    @BindView(R.id.mLocusPassWordView)
    LocusPassWordView lpwv;  //锁图样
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
     * Pattern from the first draw, compared with the next one; null until a first pattern has been
     * entered.
     */
    private String first_password;

    private void showToast(CharSequence msg) {
        ToastUtils.show(this, msg.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttonForget.setOnClickListener(this);
        // Both extras default to false, so an intent without them creates a new pattern.
        isEditMode = getIntent().getBooleanExtra("isEdit", false);
        isCloseMode = getIntent().getBooleanExtra("isCloseLockPattern", false);
        setTitle(R.string.app_lock_set);
        if (isEditMode) {
            setTitle(R.string.app_lock_modify);
            top_step_layout.setVisibility(View.INVISIBLE);
            lpwv.setIsHideLine(AppLockPrefs.isHideLine(this));
        } else {
            buttonForget.setVisibility(View.GONE);
        }
        if (isCloseMode) {
            top_step_layout.setVisibility(View.INVISIBLE);
            setTitle(R.string.app_lock_close);
            lpwv.setIsHideLine(AppLockPrefs.isHideLine(this));
        }
        lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
            @Override
            public void onComplete(final String mPassword) {
                DiskApplication.getInstance().setAppLockFlag(false);
                if (isEditMode) {
                    if (!lpwv.verifyPassword(mPassword)) {
                        lpwv.markError(500);
                        errorCount++;
                        // On the fifth wrong pattern, lock data is cleared and the user is logged
                        // out; before that the prompt shows 5 - errorCount, so after two failures
                        // it reads 3 tries left.
                        if (errorCount == 5) {
                            //清理数据
                            resetPassword();
                            return;
                        }
                        title_text.setText(getString(R.string.pwd_error_and_try_num, (5 - errorCount)));

                        lphv.reset();
                    } else {
                        if (isCloseMode) {
                            // Storing an empty string switches the lock off; the forget-password
                            // dialog makes the same call.
                            AppLockPrefs.setLockPassword(SetingLockPwdActivity.this, "");
                            showToast(getString(R.string.app_lock_close_success));
                            finish();
                        } else {
                            title_text.setText(R.string.app_lock_input_new_one);
                            buttonForget.setVisibility(View.GONE);
                            // Leaving edit mode routes the next two patterns through
                            // handlePatternInput, and isNewPwdStep makes a match report an edit
                            // instead of a new save.
                            isEditMode = false;
                            isNewPwdStep = true;
                            lphv.reset();
                            lpwv.clearPassword(500);
                            lpwv.setIsHideLine(false);
                        }
                    }
                } else {
                    handlePatternInput(mPassword);
                }
            }

            @Override
            public void onTooShort() {
                title_text.setText(R.string.app_lock_too_short);
                resetHintView();
            }
        });
        title_text.setText(getString(isEditMode ? R.string.app_lock_input_old_one : R.string.app_lock_create));
        if (isEditMode) {
            setTitle(R.string.app_lock_modify);
        } else {
            buttonForget.setVisibility(View.GONE);
        }
        if (isCloseMode) {
            setTitle(R.string.app_lock_close);
        }

        setSwipeBackEnable(false);
        lpwv.setSelectChangedListener(new LocusPassWordView.OnSelectChangedListener() {
            @Override
            public void onSelectionCleared() {
                resetHintView();
            }

            @Override
            public void onSelectChanged(int selectCount) {
                // Only the first draw is mirrored in the hint view; the confirming draw leaves it
                // as it was.
                if (1 == step) {
                    lphv.setSelectedCount(selectCount);
                }
            }
        });
    }

    /**
     * 错误计数
     */
    int errorCount = 0;

    /**
     * 重置密码
     */
    void resetPassword() {

        // doInBackground runs LockDataCleaner.clean while onPreExecute has shown a progress
        // indicator. onLoadFinished then hides the indicator, logs out and finishes whatever the
        // returned value is.
        new AsyncLoadTask() {
            @Override
            protected void onPostExecute(Object result) {
                onLoadFinished((Boolean) result);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return loadData((Void[]) params);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                SetingLockPwdActivity.this.showProgressLoading();
            }

            protected Boolean loadData(Void... arrayOfParams) {
                return LockDataCleaner.clean();
            }

            protected void onLoadFinished(Boolean result) {
                SetingLockPwdActivity.this.hideProgressLoading();
                LoginStateHelper.getInstance().logout(SetingLockPwdActivity.this);
                SetingLockPwdActivity.this.finish();
            }
        }.execute(new Void[0]);

    }


    void handlePatternInput(final String mPassword) {
        // A second draw equal to the first is saved through the view and the screen closes with
        // RESULT_OK.
        if (first_password != null && first_password.equals(mPassword)) {
            showToast(getString(isNewPwdStep ? R.string.app_lock_edit_success : R.string.app_lock_save_success));
            isNewPwdStep = false;
            lpwv.savePassword(first_password);
            setResult(RESULT_OK);
            finish();
        } else if (first_password != null && !lpwv.verifyPassword(first_password)) {
            title_text.setText(R.string.app_lock_not_same);
            lpwv.markError(500);
        } else {
            // Otherwise the entry becomes the pattern to confirm: the step indicator switches to
            // step 2 only when leaving step 1, step advances and the view clears after 500.
            if (2 != step) {
                if (1 == step) {
                    tvStep1.setBackgroundResource(R.color.white);
                    tvStep1.setTextColor(getResources().getColor(R.color.color_999999));

                    tvStep2.setBackgroundResource(R.color.blue_00a8ff);
                    tvStep2.setTextColor(getResources().getColor(R.color.white));

                    stepArrow.setBackgroundResource(R.mipmap.ic_lock_pwd_top_step_arrow);
                }
            }
            ++step;
            first_password = mPassword;
            title_text.setText(R.string.app_lock_confirm);
            lpwv.clearPassword(500);
        }
    }

    private void resetHintView() {
        // Posting the reset defers it to the view's message queue instead of running it inside the
        // listener callback; it applies only in step 1, like onSelectChanged.
        if (1 == step && lphv != null) {
            lphv.post(new Runnable() {
                @Override
                public void run() {
                    lphv.reset();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_forget_password) {
            // Confirming clears the stored pattern and then runs the same data clearing and logout
            // as five failed attempts; cancel only closes the dialog.
            new AlertDialog.Builder(this).setMessage(R.string.app_lock_forget_pwd_tip).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppLockPrefs.setLockPassword(SetingLockPwdActivity.this, "");
                    resetPassword();
                }
            }).show();
        }
    }


    /**
     * 启动该Activity
     *
     * @param context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SetingLockPwdActivity.class);
        // With a pattern already stored, both extras are set, so this entry opens in close mode
        // and a correct old pattern switches the lock off; without one, a new pattern is created.
        if (AppLockPrefs.hasLockPassword(context)) {
            intent.putExtra("isCloseLockPattern", true);
            intent.putExtra("isEdit", true);
        }
        context.startActivity(intent);
    }

    /**
     * 启动该Activity
     *
     * @param context
     */
    public static void launch(Context context, boolean isCloseLock, boolean isEdit) {
        Intent intent = new Intent(context, SetingLockPwdActivity.class);
        // isCloseLock also sets isEdit so the old pattern is checked before closing; isEdit alone
        // checks it and then asks for a new one.
        if (isCloseLock) {
            intent.putExtra("isCloseLockPattern", true);
            intent.putExtra("isEdit", true);
        } else if (isEdit) {
            intent.putExtra("isEdit", true);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_setting_lock;
    }

}
