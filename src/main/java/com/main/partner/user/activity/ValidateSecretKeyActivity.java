/*
 * Asks the user for the existing secret key on a grid password view and verifies it. On completed
 * input in mode 4 or 5, it checks the network and calls SafeKeyOperator.verifySafeKey.
 * checkSafeKeyResult then either stores the returned token (urn) and reports it to the static
 * mListener or generalTokenListener, or handles the failure with a dialog or toast. The forget
 * option starts UpdateSecretKeyValidateActivity or a set-key flow. When that flow posts an
 * AuthResultEvent, onEventMainThread reports the new key and token to the same listener and
 * finishes. Callers set the static listeners; onDestroy clears them.
 */
package com.main.partner.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.activity.ContactMainActivity;
import com.main.disk.contact.activity.ContactPrivateActivity;
import com.main.disk.photo.activity.EncryptPhotoListActivity;
import com.main.disk.smartalbum.activity.JumpSecIntentBuilder;
import com.main.disk.smartalbum.activity.SmartAlbumMainActivity;
import com.main.life.diary.event.DiaryClearEvent;
import com.main.life.diary.event.DiaryEventPoster;
import com.main.life.diary.fragment.DiaryListFragmentV2;
import com.main.partner.user.configration.safekey.presenter.SafeKeyOperator;
import com.main.partner.user.configration.safekey.presenter.SafeKeyPresenter;
import com.main.partner.user.configration.safekey.view.SafeKeyView;
import com.main.partner.user.configration.settings.LoginSettings;
import com.main.partner.user.configration.view.GridPasswordView;
import com.main.partner.user.configration.view.PasswordInputListener;
import com.main.partner.user.event.AuthResultEvent;
import com.main.partner.user.login.AppLockManager;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.ToggleEvent;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.AppManager;

import de.greenrobot.event.EventBus;

public class ValidateSecretKeyActivity extends BaseCommonActivity implements SafeKeyView {
    @BindView(R.id.et_password)
    GridPasswordView et_password;
    @BindView(R.id.ll_validate_secret)
    LinearLayout ll_validate_secret;
    /**
     * Created in restoreState and used for each verification request.
     */
    SafeKeyOperator securityPresenter;
    /**
     * Intent extra key holding the mode; only DEFAULT_CODE (4) and MODE_GETTOKEN (5) trigger
     * verification.
     */
    public final static String VALIDATE_MODEL_TAG = "model";
    public final static int DEFAULT_CODE = 4;
    public final static int MODE_GETTOKEN = 5;

    private String selfMobile;
    int validateModel;
    /**
     * Last completed input. It is saved under tagKey and restored in restoreState, so after
     * recreation the listeners still receive the key.
     */
    String inputPassword;
    private final String tagKey = "key_tag";
    /**
     * This is never reassigned, so the ToggleEvent posted on success always carries true.
     */
    private boolean resultFlag = true;

    /**
     * The listeners are static and therefore shared by every instance. They are read when a result
     * arrives and are nulled by whichever instance is destroyed.
     */
    public static ValidateSecretListener mListener;

    public static GetGeneralTokenListener generalTokenListener;
    
    public static SecretBackPressedListener mSecretBackPressedListener;

    public static void setValidateSecretListener(ValidateSecretListener listener) {
        mListener = listener;
    }

    public static void setGetGeneralTokenListener(GetGeneralTokenListener generalTokenListener) {
        ValidateSecretKeyActivity.generalTokenListener = generalTokenListener;
    }

    public static void setSecretBackPressedListener(SecretBackPressedListener mSecretBackPressedListener) {
        ValidateSecretKeyActivity.mSecretBackPressedListener = mSecretBackPressedListener;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // The extra key must match the spelling callers use; the value is read only here.
        selfMobile = intent.getStringExtra("selfMoblie");
        // A missing extra yields DEFAULT_CODE, i.e. listener mode 4.
        validateModel = intent.getIntExtra(ValidateSecretKeyActivity.VALIDATE_MODEL_TAG, DEFAULT_CODE);
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.safe_validate_secret_key_title));
        // Registered here and unregistered in onDestroy; receives the AuthResultEvent from the
        // reset flow.
        EventBusUtils.registerIfAbsent(this);
        setSwipeBackEnable(false);
        et_password.setLinesVisible(false);
        et_password.showKeyboard();
        et_password.setBackground(R.drawable.background_modify_safe_key_v2);
        et_password.setPasswordBackground(R.drawable.circle_white_dot);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(Color.parseColor("#102447"));
        et_password.showKeyboard();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Restores the key entered before recreation so the success path's non-empty check can
        // pass.
        if (savedInstanceState != null) {
            inputPassword = savedInstanceState.getString(tagKey);
        }
        securityPresenter = new SafeKeyPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vaildate_secret_key;
    }

    @Override
    protected void resetToolbarFocus() {
        et_password.setSecurityEditCompleListener(new PasswordInputListener() {
            @Override
            public void onInputComplete(String password) {
                inputPassword = password;
                // Modes 4 and 5 share the verify path; any other mode ignores the input.
                switch (validateModel) {
                    case DEFAULT_CODE:
                    case MODE_GETTOKEN:
                        // When offline, the grid is cleared and a network toast is shown without
                        // sending a request.
                        if (NetworkUtils.isNetworkAvailable(ValidateSecretKeyActivity.this)) {
                            showProgressLoading(getString(R.string.progress_validating));
                            securityPresenter.verifySafeKey(password);
                        } else {
                            et_password.clear();
                            ToastUtils.showNetworkError(ValidateSecretKeyActivity.this);
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onEditFocused(boolean hasChanged) {
            }
        });
        // The handler has no body, but registering it still makes the layout clickable.
        ll_validate_secret.setOnClickListener(v -> onHomeClicked(v));
    }

    private static void onHomeClicked(View view) {
    }

    @Override
    protected void setHomeIndicator() {
        // 0 is fully transparent and -1 is opaque white in ARGB.
        toolbar.setBackgroundColor(0);
        toolbarTitle.setTextColor(-1);
        toolbarClose.setTextColor(-1);
        if (getSupportActionBar() != null)
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
    }

    @Override
    public void checkSafeKeyResult(int code, boolean result, final String urn, final String message) {
        // The spinner is hidden before the finishing check so it never stays up.
        hideProgressLoading();
        if (isFinishing()) return;
        if (result) {
            // DiaryClearEvent is posted on every success unless the token listener is a
            // DiaryListFragmentV2.
            if (!(generalTokenListener instanceof DiaryListFragmentV2)) {
                DiaryClearEvent.post();
            }
            switch (validateModel) {
                case DEFAULT_CODE:
                    if (mListener != null) {
                        // Mode 4 acts only when a listener exists and both the key and the token
                        // are non-empty; otherwise the screen stays open. finish only schedules
                        // closing, so the calls after it still run.
                        if (!TextUtils.isEmpty(inputPassword) && !TextUtils.isEmpty(urn)) {
                            SettingUtil.getInstance2().setNeedSecretKey(false);
                            finish();
                            SettingUtil.getInstance2().setGeneralToken(urn);
                            mListener.validateSecretSuc(result, inputPassword, urn);
                            EventBus.getDefault().post(new ToggleEvent(resultFlag));
                        }
                    }
                    break;
                case MODE_GETTOKEN:
                    SettingUtil.getInstance2().setNeedSecretKey(false);
                    // Mode 5 clears the need-key flag at once and notifies the token listener 500
                    // ms later. Nothing is scheduled if the activity is already finishing.
                    postDelayedIfAlive(() -> notifyTokenListener(urn, result), 500L);
                    break;
                default:
                    break;
            }
            // Runs for every successful check, whatever the mode.
            SettingUtil.getInstance2().setLifeTagClick(1);
        } else if (code == 40107016) {
            showErrorDialog(message, true);
            et_password.clear();
            if (!TextUtils.isEmpty(SettingUtil.getInstance2().getGeneralToken())) {
                SettingUtil.getInstance2().setGeneralToken("");
                DiaryEventPoster.postEventFive();
            }
        } else if (code == 40107014) {
            // For this code the same dialog is shown, but its second button offers retry.
            showErrorDialog(message, false);
            et_password.clear();
        } else {
            // Other failures only clear the grid and toast the server message.
            et_password.clear();
            ToastUtils.show(this, message, 2);
        }
    }

    /**
     * Runs after the delay and checks again, so a listener nulled by onDestroy in the meantime is
     * skipped. The activity finishes only when the listener is called.
     */
    private void notifyTokenListener(String urn, boolean result) {
        if (generalTokenListener != null) {
            if (!TextUtils.isEmpty(inputPassword) && !TextUtils.isEmpty(urn)) {
                SettingUtil.getInstance2().setGeneralToken(urn);
                generalTokenListener.onGetGeneralToken(result, inputPassword, urn);
                finish();
            }
        }
    }

    /**
     * The finishing check happens only when the task is posted; the runnable still runs if the
     * activity finishes during the delay.
     */
    private void postDelayedIfAlive(Runnable runner, long delayMillis) {
        if (isFinishing()) return;
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.postDelayed(runner, delayMillis);
    }

    @Override
    public void settingSafeKeyResult(boolean setResult, String setMessage) {

    }

    @Override
    public void modifySafeKeyResult(boolean modifyResult, String message) {

    }

    @Override
    public void resetSafeKeyResult(boolean resetResult, String message) {

    }

    @Override
    public void gotoResetSafeKey(LoginSettings loginSetting) {

    }

    @Override
    public void gotoBindPhoneForSafeKey() {

    }

    /**
     * isForget only changes the negative label; both labels call onRetryClicked. Back can dismiss
     * the dialog, but a touch outside cannot.
     */
    private void showErrorDialog(String message, boolean isForget) {
        if (isFinishing()) return;
        LayoutInflater inflater = getLayoutInflater();
        View alertDialogView = inflater.inflate(R.layout.alert_dialog_sample_content, null);
        TextView textView = (TextView) alertDialogView.findViewById(R.id.message);
        textView.setText(message);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(alertDialogView)
                .setPositiveButton(getString(R.string.safe_pwd_forget), (dialog1, which) -> onForgetClicked(dialog1, which))
                .setCancelable(true)
                .setNegativeButton(getString(isForget ? R.string.cancel : R.string.safe_sercet_key_retry), (dialog1, which) -> onRetryClicked(dialog1, which)).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * With a display name, it opens UpdateSecretKeyValidateActivity using that name as the mobile
     * and the current user id; without one, it falls back to goToSetSecretKey.
     */
    private void onForgetClicked(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(AccountManager2.getUserDisplayName()))
            new EmptyBaseBuilder(this).setMobile(AccountManager2.getUserDisplayName()).setShowSafeMobile(true).setUserId(AccountManager2.getUserId()).setTargetClass(UpdateSecretKeyValidateActivity.class).launch();
        else
            goToSetSecretKey();
    }

    private void onRetryClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        showInput();
    }

    /**
     * Forever-VIP accounts go straight to UpdateSecretKeyActivity with its flag set; others are
     * asked to bind a phone first.
     */
    private void goToSetSecretKey() {
        if (DiskApplication.getInstance().getAccount().isForeverVip()) {
            UpdateSecretKeyActivity.launch(ValidateSecretKeyActivity.this, true);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.safe_bind_phone_hint))
                    .setPositiveButton(getString(R.string.ok), (dialog1, which) -> onBindPhoneClicked(dialog1, which))
                    .setNegativeButton(getString(R.string.cancel), (dialog1, which) -> onCancelClicked(dialog1, which))
                    .setCancelable(true)
                    .create().show();
        }
    }

    private void onBindPhoneClicked(DialogInterface dialog, int which) {
        new BindMobileNextBuilder(this)
                .setTargetClass(BindMobileTransitionActivity.class)
                .launch();
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Reports success to the listener for the current mode, passing the event's message and token,
     * then closes. The spinner is shown and hidden within this one call.
     */
    public void onEventMainThread(AuthResultEvent event) {
        if (event != null) {
            ToastUtils.show(this, getString(R.string.update_success), 1);
            showProgressLoading();
            if (validateModel == DEFAULT_CODE && mListener != null) {
                mListener.validateSecretSuc(true, event.getMessage(), event.getToken());
            } else if (validateModel == MODE_GETTOKEN && generalTokenListener != null) {
                generalTokenListener.onGetGeneralToken(true, event.getMessage(), event.getToken());
            }
            hideProgressLoading();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the entered key so restoreState can bring it back.
        outState.putString(tagKey, inputPassword);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The back listener is notified first. Depending on which activities are open, a
        // navigation target is then launched before the normal back handling.
        if (mSecretBackPressedListener != null){
            mSecretBackPressedListener.onSecretKeyBackPressed();
        }
        // The album branch needs EncryptPhotoListActivity in the stack, the private album locked,
        // and the lock manager's key equal to "6".
        if (AppManager.hasActivity(EncryptPhotoListActivity.class) && AppLockManager.isPrivateAlbumLocked() && TextUtils.equals("6", AppLockManager.getInstance().getSecretKey())) {
            new JumpSecIntentBuilder(this).setTargetClass(SmartAlbumMainActivity.class).launch();
        } else if (AppManager.hasActivity(ContactPrivateActivity.class)) {
            ContactMainActivity.launch(ValidateSecretKeyActivity.this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static listeners stops this screen from keeping callers alive. Another
        // instance's listeners are cleared as well.
        mListener = null;
        generalTokenListener = null;
        mSecretBackPressedListener = null;
        EventBusUtils.unregisterIfRegistered(this);
    }
}
