/*
 * Asks for the safe key in a grid password field and, once the entry is complete, sends it to the
 * presenter; the answer arrives in checkSafeKeyResult. Callers learn the outcome through static
 * listeners that the Builder sets before launch. Mode 5 hands a token to GeneralTokenListener
 * after 500 ms, and mode 4 calls SafeKeyListener straight away. Failures show a retry dialog for
 * two server states and a toast for the rest; the dialog can route to key reset or phone binding.
 * onDestroy clears both static listeners, so each launch needs them set again.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.photo.activity.PhotoListActivity;
import com.main.life.diary.helper.DiaryStateHelper;
import com.main.life.diary.fragment.DiaryMainFragment;
import com.main.partner.user2.configration.model.SafeKeyResetInfo;
import com.main.partner.user2.configration.safekey.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user2.configration.safekey.view.SafeKeyView;
import com.main.partner.user2.configration.view.GridPasswordView;
import com.main.partner.user2.event.SafeKeyOpenEvent;
import com.main.partner.user2.helper.SafeKeyStateHelper;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.data.account.AccountManager;
import com.oblefen.androidclient.service.ActivityChecker;

/**
 * 安全密钥验证页面
 */
public class ValidateSecretKeyActivity extends BaseActivity
        implements SafeKeyView {
    /**
     * Both modes send the key through the same checkSafeKey call; they differ only in which
     * listener receives the success.
     */
    public static final int DEFAULT_CODE = 4;// 默认方式验证
    public static final int MODE_GETTOKEN = 5;// 通过安全密钥获取通用通行证
    public static final String VALIDATE_MODEL_TAG = "model";

    /**
     * Last complete entry, kept so the success callbacks can pass it on as validCode.
     */
    private String password;
    private SafeKeyPresenter presenter;

    @BindView(R.id.et_password)
    GridPasswordView et_password;

    @BindView(R.id.ll_validate_secret)
    LinearLayout ll_validate_secret;

    /**
     * Static, so these outlive any single instance; the Builder sets them before start and
     * onDestroy clears them.
     */
    public static SafeKeyListener mListener;             // 传值
    public static GeneralTokenListener generalTokenListener;    // 传值
    private String mobile;
    private int model;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // Must use the same key that Builder.launch writes.
        mobile = intent.getStringExtra("selfMoblie");
        // Without the extra, the screen runs in DEFAULT_CODE mode.
        model = intent.getIntExtra(VALIDATE_MODEL_TAG, DEFAULT_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vaildate_secret_key;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.safe_validate_secret_key_title));
        // Receives SafeKeyOpenEvent; unregistered in onDestroy.
        EventBusHelper.register(this);
        et_password.setPasswordVisible(false);
        et_password.requestInput();
        et_password.setBackground(R.drawable.background_modify_safe_key_v2);
        et_password.setPasswordBackground(R.drawable.circle_white_dot);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(Color.parseColor("#009Cff"));
        et_password.requestInput();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new SafeKeyPresenterImpl(this, this);
    }

    @Override
    protected void initListeners() {
        et_password.setSecurityEditCompleListener(new GridPasswordView.PasswordCompleteListener() {
            @Override
            public void onPasswordComplete(String text) {
                password = text;
                switch (model) {
                    case MODE_GETTOKEN:
                    case DEFAULT_CODE:
                        // When offline, no request is sent and only a toast appears; the entered
                        // digits stay in the field.
                        if (NetworkUtils.isNetworkAvailable(ValidateSecretKeyActivity.this)) {
                            showProgressLoading(getString(R.string.progress_validating));
                            presenter.checkSafeKey(password);
                        } else {
                            ToastUtils.showNetworkError(ValidateSecretKeyActivity.this);
                        }
                        break;
                }
            }

            @Override
            public void onPasswordChanged(boolean hasFocus) {
            }
        });
        // The no-op listener makes the container clickable, so it consumes taps on its area.
        ll_validate_secret.setOnClickListener(view -> {
            return;
        });
    }


    @Override
    protected void updateArrowTheme() {
        // Colour 0 makes the toolbar transparent; the white text and arrow sit on the blue status
        // bar set in onPostCreate.
        toolbar.setBackgroundColor(0);
        toolbar_title.setTextColor(Color.WHITE);
        toolbar_close.setTextColor(Color.WHITE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_white);
        }
    }

    @Override
    public void checkSafeKeyResult(int state, boolean result, String token, String message) {
        hideProgressLoading();
        if (result) {
            // On any success, the diary lock state is refreshed unless the token listener is a
            // DiaryMainFragment.
            if (!(generalTokenListener instanceof DiaryMainFragment)) {
                DiaryStateHelper.refreshLockState();
            }
            switch (model) {
                case MODE_GETTOKEN:
                    // The flag is cleared even with no listener, but the token is stored only
                    // inside the delayed runnable, so without a listener no token is saved and the
                    // screen stays open.
                    AccountManager.getInstance().setNeedValidateSafeKey(false);
                    if (generalTokenListener != null) {
                        // The local copy keeps the listener reachable for the runnable even after
                        // onDestroy sets the static field to null.
                        final GeneralTokenListener listener = generalTokenListener;
                        runDelayed(() -> {
                            AccountManager.getInstance().setSafeKeyToken(token);
                            listener.onTokenObtained(result, password, token);
                            finish();
                        }, 500);
                    }

                    break;
                case DEFAULT_CODE:
                    // All of DEFAULT_CODE's success handling needs mListener; finish() only
                    // schedules destruction, so mListener is still set when it is called below.
                    if (mListener != null) {
                        AccountManager.getInstance().setNeedValidateSafeKey(false);
                        finish();
                        AccountManager.getInstance().setSafeKeyToken(token);
                        mListener.onSafeKeyValidated(result, password, token);

                    }
                    break;
            }
        } else {
            // State 40107016 shows the dialog with a Cancel button, and 40107014 with a Retry
            // button; every failure branch clears the field.
            if (!result && state == 40107016) {
                showRetryDialog(message, true);
                et_password.clearPassword();
            } else if (!result && state == 40107014) {
                showRetryDialog(message, false);
                et_password.clearPassword();
            } else {
                et_password.clearPassword();
                // Any other failure shows the server message as a toast.
                ToastUtils.show(ValidateSecretKeyActivity.this, message, 2);
            }
        }
    }

    private void runDelayed(Runnable runnable, long delay) {
        // Nothing is posted once finishing; the runnable runs on the main thread via the decor
        // view after delay ms.
        if (isFinishing()) {
            return;
        }
        getWindow().getDecorView().postDelayed(runnable, delay);
    }

    private void showRetryDialog(String message, boolean is_reset_button) {
        // Skips showing a dialog on a window that is going away.
        if (isFinishing()) return;
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(getString(R.string.safe_pwd_forget), (dialog, which) -> {
                    if (!TextUtils.isEmpty(DiskApplication.getInstance().getAccount().getMobile())) {
                        new UpdateSecretKeyValidateActivity.Builder(this)
                                .setUpdateSecretKey(true)
                                .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                                .setMobileBound(true)
                                .setUserName(DiskApplication.getInstance().getAccount().getUserName())
                                .setTarget(UpdateSecretKeyValidateActivity.class).start();
                    } else {
                        showBindPhoneDialog();
                    }
                })
                .setCancelable(true)
                .setNegativeButton(is_reset_button ? getString(R.string.cancel) : getString(R.string.safe_sercet_key_retry), (dialog, which) -> {
                    dialog.dismiss();
                    showInput();
                }).setCancelable(true).create().show();
    }

    private void showBindPhoneDialog() {
        // Reached only when the account mobile is empty; if the account still reports a bound
        // mobile, it goes to UpdateSecretKeyActivity, otherwise it asks the user to bind a phone.
        if (DiskApplication.getInstance().getAccount().isMobileBound()) {
            UpdateSecretKeyActivity.launch(ValidateSecretKeyActivity.this, true);
        } else {
            new AlertDialog.Builder(ValidateSecretKeyActivity.this).setMessage(getString(R.string.safe_bind_phone_hint))
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new BindMobileActivity.Builder(ValidateSecretKeyActivity.this)
                                    .setTarget(BindMobileActivity.class)
                                    .start();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(true).create().show();
        }
    }

    /**
     * This screen only checks keys, so the other SafeKeyView callbacks are left empty.
     */
    @Override
    public void settingSafeKeyResult(boolean result, String message) {

    }

    @Override
    public void modifySafeKeyResult(boolean result, String message) {

    }

    @Override
    public void resetSafeKeyResult(boolean result, String message) {

    }

    @Override
    public void gotoBindPhoneForSafeKey() {

    }

    @Override
    public void gotoResetSafeKey(SafeKeyResetInfo resetInfo) {
    }

    /**
     * Fires while this screen is registered, for example after a key update started from the retry
     * dialog.
     */
    public void onEventMainThread(SafeKeyOpenEvent event) {
        ToastUtils.show(ValidateSecretKeyActivity.this, getString(R.string.update_success), 1);
    }

    /**
     * 外部自定义监听器，用于检验安全密钥
     */
    public static void setValidateSecretListener(SafeKeyListener listener) {
        ValidateSecretKeyActivity.mListener = listener;
    }

    /**
     * 外部自定义监听器，获取通过通行证
     */
    public static void setGetGeneralTokenListener(GeneralTokenListener listener) {
        ValidateSecretKeyActivity.generalTokenListener = listener;
    }

    @Override
    public void onBackPressed() {
        // When PhotoListActivity is running and the helper agrees, the main screen is launched
        // before this one closes.
        if (ActivityChecker.isRunning(PhotoListActivity.class) && SafeKeyStateHelper.shouldLaunchMain()) {
            MainBossActivity.launch(ValidateSecretKeyActivity.this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showInput();
    }

    /**
     * The listener setters write the static fields at once, so calling one without start() still
     * replaces the current listener.
     */
    public static class Builder {
        private Context context;
        private String mobile;
        private int model = DEFAULT_CODE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setModel(int model) {
            this.model = model;
            return this;
        }

        public Builder setMobile(String selfMobile) {
            this.mobile = selfMobile;
            return this;
        }

        private <T extends ValidateSecretKeyActivity> void launch(Class<T> clazz) {
            // set the intent
            Intent intent = new Intent(context, clazz);
            intent.putExtra("selfMoblie", mobile);
            intent.putExtra(VALIDATE_MODEL_TAG, model);
            // NEW_TASK allows starting from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        public <T extends ValidateSecretKeyActivity> void start(Class<T> clazz) {
            launch(clazz);
        }

        /**
         * set safe key listener
         */
        public Builder setSafeKeyListener(SafeKeyListener safeKeyListener) {
            ValidateSecretKeyActivity.setValidateSecretListener(safeKeyListener);
            return this;
        }

        /**
         * set general token listener
         */
        public Builder setGeneralTokenListener(GeneralTokenListener generalTokenListener) {
            ValidateSecretKeyActivity.setGetGeneralTokenListener(generalTokenListener);
            return this;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the callers held by the static fields; an already posted MODE_GETTOKEN runnable
        // still uses its local copy.
        mListener = null;
        generalTokenListener = null;
        EventBusHelper.unregister(this);
    }

    /**
     * SafeKeyListener  回调函数
     */
    public interface SafeKeyListener {
        /**
         * validCode is the entered key, and token is the value returned by the check.
         */
        void onSafeKeyValidated(boolean result, String validCode, String token);
    }

    /**
     * 安全密钥检验成功以后，获取通用通行证
     */
    public interface GeneralTokenListener {
        void onTokenObtained(boolean result, String validCode, String token);
    }
}
