/*
 * Asks for the safe key on a grid password view and checks it through SafeKeyModifyPresenter. On
 * success it hands the entered key and the returned token to one of two static listeners, chosen
 * by mode. Callers set mode, mobile and a listener through ValidateSecretKeyBuilder. The listeners
 * are static fields written as soon as the builder setters run, and onDestroy clears them. Two
 * failure states open a dialog offering a reset, which leads to UpdateSecretKeyValidateActivity
 * when the account has a mobile, or else to safe-key settings or mobile binding. Event bus
 * registration in setupViews is paired with the unregister in onDestroy.
 */
package com.melverel.user2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

import butterknife.BindView;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.data.preference.SafeKeySettings;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.configration.model.SafeKeyResetData;
import com.melverel.configration.mvp.presenter.SafeKeyPresenter;
import com.melverel.configration.mvp.presenter.SafeKeyModifyPresenter;
import com.melverel.configration.mvp.view.SafeKeyModifyCallback;
import com.melverel.configration.view.GridPasswordView;
import com.melverel.diary.event.DiaryLockEvent;
import com.melverel.diary.fragment.DiaryMainFragment;
import com.melverel.user2.base.BaseActivity;
import com.melverel.user2.event.SafeKeyChangedEvent;

/**
 * 验证密保的Activity
 *
 */
public class ValidateSecretKeyActivity extends BaseActivity implements SafeKeyModifyCallback {

    /**
     * Static, so it is shared by every instance and holds its value between launches until an
     * onDestroy or a setter call replaces it.
     */
    public static GeneralTokenListener generalTokenListener;
    /**
     * 模式的Extra
     */
    public static final String VALIDATE_MODEL_TAG = "model";
    /**
     * 默认Code
     */
    public static final int DEFAULT_CODE = 0x04;

    /**
     * In this mode, success also stores the token in SafeKeySettings and reports to
     * generalTokenListener after a 500 ms delay.
     */
    public static final int MODE_GETTOKEN = 0x05;

    public static ValidateSecretListener mListener;
    /**
     * Created in initPresenter with this activity as the callback, so check results come back in
     * checkSafeKeyResult.
     */
    private SafeKeyPresenter presenter;
    @BindView(R.id.et_password)
    GridPasswordView et_password;

    private int mode;
    private String mobile;
    /**
     * Keeps the last completed entry so it can be passed to the listener once the asynchronous
     * check answers.
     */
    private String password;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // The key is spelled exactly as ValidateSecretKeyBuilder.launch writes it. Both sides must
        // match for the mobile to arrive.
        mobile = intent.getStringExtra("selfMoblie");
        // A missing extra gives DEFAULT_CODE.
        mode = intent.getIntExtra(VALIDATE_MODEL_TAG, DEFAULT_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vaildate_secret_key;
    }

    @Override
    protected void setupViews() {
        setTitle(getString(R.string.safe_validate_secret_key_title));
        EventBusHelper.register(this);
        et_password.setDividersVisible(false);
        et_password.showKeyboard();
        et_password.setBackground(R.drawable.background_modify_safe_key_v2);
        et_password.setPasswordBackground(R.drawable.circle_white_dot);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(Color.parseColor("#009Cff"));
        et_password.showKeyboard();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new SafeKeyModifyPresenter(this, this);
    }

    @Override
    protected void setListeners() {
        et_password.setSecurityEditCompleListener(new GridPasswordView.OnSecurityEditCompleteListener() {
            @Override
            public void onEditFocusChanged(boolean focused) {

            }

            @Override
            public void onPasswordComplete(String content) {
                password = content;
                // Only the two known modes start a check. Any other mode value stores the password
                // and does nothing more.
                switch (mode) {
                    case DEFAULT_CODE:
                    case MODE_GETTOKEN:
                        // Without a network only a toast is shown. The typed digits stay in the
                        // field, because clearPassword is not called on this path.
                        if (NetworkUtils.isNetworkAvailable(ValidateSecretKeyActivity.this)) {
                            // The progress indicator is hidden again at the start of
                            // checkSafeKeyResult, whatever the outcome.
                            showProgressLoading(getString(R.string.progress_validating));
                            presenter.checkSafeKey(content);
                        } else {
                            ToastUtils.showNetworkError(ValidateSecretKeyActivity.this);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void updateArrowTheme() {
        // A colour value of 0 is fully transparent, so the toolbar shows the tinted background
        // behind it. The text colour 0xFFFFFFFF is opaque white.
        toolbar.setBackgroundColor(0);
        toolbar_title.setTextColor(0XFFFFFFFF);
        toolbar_close.setTextColor(0XFFFFFFFF);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_white);
        }
    }

    @Override
    public void checkSafeKeyResult(int state, boolean success, String token, String message) {
        hideProgressLoading();
        if (success) {
            // instanceof is false for null, so the lock event is posted when no token listener is
            // set as well as for any listener that is not a DiaryMainFragment.
            if(!(generalTokenListener instanceof DiaryMainFragment)) {
                DiaryLockEvent.post();
            }

            switch (mode) {
                case DEFAULT_CODE:
                    // With no validate listener set, nothing happens and the page stays open.
                    // finish only schedules closing, so the listener still runs before onDestroy
                    // clears mListener.
                    if (mListener != null) {
                        SafeKeySettings.getInstance().setBiometricChecked(false);
                        finish();
                        mListener.onResult(success,password,token);
                    }
                    break;
                case MODE_GETTOKEN:
                    // The biometric flag is reset even when no token listener is set. In that case
                    // the page stays open.
                    SafeKeySettings.getInstance().setBiometricChecked(false);
                    if(generalTokenListener != null){
                        // The static field is copied into a local variable because onDestroy nulls
                        // it. The delayed lambda uses the copy and so still reaches the listener.
                        final GeneralTokenListener listener = generalTokenListener;
                        // runDelayed does nothing once the page is finishing. In that case the
                        // token is neither saved nor reported.
                        runDelayed(()->{
                            SafeKeySettings.getInstance().setSafeKeyToken(token);
                            listener.onResult(success,password,token);
                            finish();
                        },500);

                    }
                    break;
                default:
                    break;
            }
        } else if (!success && state == 40107016) {
            showErrorDialog(message, true);
            et_password.clearPassword();
        } else if (!success && state == 40107014) {
            showErrorDialog(message, false);
            et_password.clearPassword();
        } else {//其他情况
            et_password.clearPassword();
            ToastUtils.show(ValidateSecretKeyActivity.this, message, 2);
        }
    }

    private void runDelayed(Runnable runnable, long delayMillis) {
        if(!isFinishing()) {
            // Posting on the decor view runs the runnable on the main thread after the delay.
            getWindow().getDecorView().postDelayed(runnable, delayMillis);
        }
    }

    private void showErrorDialog(String message, boolean isFrozen) {
        // Skips the dialog once the page is finishing, because an AlertDialog needs a live
        // activity window.
        if (isFinishing())
            return;

        new AlertDialog.Builder(ValidateSecretKeyActivity.this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.safe_pwd_forget), (DialogInterface dialog, int which) -> {
                    // TextUtils.isEmpty is true for both null and an empty mobile, and either case
                    // goes to openSafeKeySettings.
                    if (!TextUtils.isEmpty(DiskApplication.getInstance().getAccount().getMobile())) {
                        new UpdateSecretKeyValidateActivity.UpdateSecretKeyValidateBuilder(ValidateSecretKeyActivity.this)
                                .setUpdate(true)
                                .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                                .setFinishPrevious(true)
                                .setUserId(DiskApplication.getInstance().getAccount().getUserId())
                                .target(UpdateSecretKeyValidateActivity.class)
                                .start();
                    } else {
                        openSafeKeySettings();
                    }
                })
                .setCancelable(true)
                .setNegativeButton(isFrozen ? getString(R.string.cancel)
                        : getString(R.string.safe_sercet_key_retry), (DialogInterface dialog, int which) -> dialog.dismiss())
                .setCancelable(true)
                .create().show();
    }

    private void openSafeKeySettings() {
        // Without a bound mobile, a confirmation dialog leads to BindMobileActivity instead of
        // safe-key settings.
        if (DiskApplication.getInstance().getAccount().isMobileBound()) {
            UpdateSecretKeyActivity.launch(this, true);
        } else {
            new AlertDialog.Builder(this)
                .setMessage(getString(R.string.safe_bind_phone_hint))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new BindMobileActivity.Builder(ValidateSecretKeyActivity.this)
                            .target(BindMobileActivity.class)
                            .start();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .create()
                .show();
        }
    }

    /**
     * This page reacts only to checkSafeKeyResult, so the other SafeKeyModifyCallback methods are
     * left empty.
     */
    @Override
    public void modifySafeKeyResult(boolean success, String message) {

    }

    @Override
    public void resetSafeKeyResult(boolean success, String message) {

    }

    @Override
    public void settingSafeKeyResult(boolean success, String message) {

    }

    @Override
    public void gotoResetSafeKey(SafeKeyResetData keyResetData) {

    }

    @Override
    public void gotoBindPhoneForSafeKey() {

    }

    /**
     * Only shows a toast; the page stays open when the safe key changes.
     */
    public void onEventMainThread(SafeKeyChangedEvent event) {
        ToastUtils.show(ValidateSecretKeyActivity.this, getString(R.string.update_success), 1);
    }

    /**
     * Holds only context, mode and mobile. The listener setters write the activity's static fields
     * at once, not at start.
     */
    public static class ValidateSecretKeyBuilder {
        private Context context;
        private int mode = DEFAULT_CODE;
        private String mobile;

        public ValidateSecretKeyBuilder(Context context) {
            this.context = context;
        }

        public ValidateSecretKeyBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public ValidateSecretKeyBuilder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        /**
         * 启动。
         */
        private <T extends ValidateSecretKeyActivity> void launch(Class<T> activity) {
            Intent intent = new Intent(context, activity);
            // The keys must match those read in parseIntent.
            intent.putExtra("selfMoblie", mobile);
            intent.putExtra(VALIDATE_MODEL_TAG, mode);
            context.startActivity(intent);
        }

        /**
         * 启动
         */
        public <T extends ValidateSecretKeyActivity> void start(Class<T> activity) {
            launch(activity);
        }

        public ValidateSecretKeyBuilder setValidateListener(ValidateSecretListener listener) {
            // Takes effect immediately. A listener set on a builder that is never started still
            // replaces the one a running page would call.
            setValidateSecretListener(listener);
            return this;
        }

        public ValidateSecretKeyBuilder setTokenListener(GeneralTokenListener listener) {
            setGetGeneralTokenListener(listener);
            return this;
        }
    }

    public static void setValidateSecretListener(ValidateSecretListener listener) {
        mListener = listener;
    }

    public static void setGetGeneralTokenListener(GeneralTokenListener listener) {
        generalTokenListener = listener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both shared listeners after the base teardown. Whichever instance is destroyed,
        // the fields become null for all instances.
        mListener = null;
        generalTokenListener = null;
        EventBusHelper.unregister(this);
    }

    /**
     * 验证安全密码的回调
     */
    public interface ValidateSecretListener {
        /**
         * pwdCode is the entered key, and token is the value returned by the check.
         */
        void onResult(boolean status, String pwdCode, String token);
    }

    public interface GeneralTokenListener {
        void onResult(boolean status, String pwdCode, String token);
    }

}
