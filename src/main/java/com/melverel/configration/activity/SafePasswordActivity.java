/*
 * Runs the safe-key (secondary password) screen. It chooses between a set/modify panel and a
 * fragment of per-feature toggles, and routes set and reset requests through phone-binding checks.
 * onCreate restores flags from the saved bundle or the intent, then either asks
 * SafeKeySettingPresenter for the key state (answered in getVersionResult) or picks the step at
 * once. SafePwdChecker replies through the handler into handleMessage, keyed by msg.what. EventBus
 * events and onActivityResult finish the flows started on other screens. The fragment calls back
 * into getSaveKeysSetting and setSaveKeysSetting, and both pass along the current password field.
 */
package com.melverel.configration.activity;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.model.MobileBindResult;
import com.main.world.message.chat.DigestUtils;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.PhoneBindChecker;
import com.main.common.utils.ResultListener;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.configration.api.SafePwdChecker;
import com.main.partner.user.configration.settings.SecurityKeyItem;
import com.main.partner.user.configration.settings.LoginSettings;
import com.main.partner.user.configration.safekey.presenter.SafeKeyInteractor;
import com.main.partner.user.configration.safekey.presenter.SafeKeySettingPresenter;
import com.main.partner.user.configration.safekey.view.SafeKeySettingView;
import com.main.partner.user.configration.safekey.view.VersionView;
import com.main.partner.user.configration.event.SafeKeySetEvent;
import com.main.partner.user.configration.view.CustomProgressBar;
import com.main.partner.user.configration.view.GridPasswordView;
import com.main.partner.user.configration.view.CustomDialogFragment;
import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.main.partner.user.activity.UpdateBuilder;
import com.main.partner.user.activity.UpdateSecretKeyActivity;
import com.main.partner.user.activity.UpdateSecretKeyValidateActivity;
import com.main.partner.user.activity.ValidateSecretKeyActivity;
import com.main.partner.user.activity.ValidateSecretLauncher;
import com.main.partner.user.event.AuthResultEvent;

public class SafePasswordActivity extends BaseActivity implements View.OnClickListener, VersionView, SafeKeySettingView {

    public static final int REQUEST_FOR_SAFE_PWD_SET = 0x78;

    /**
     * Routes each message from SafePwdChecker to the owning activity's handleMessage, casting the
     * owner object that BaseHandler hands over.
     */
    private static class ActivityHandler extends BaseHandler {

        public ActivityHandler(SafePasswordActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object owner) {
            dispatchMessage(msg, (SafePasswordActivity) owner);
        }

        public void dispatchMessage(Message msg, SafePasswordActivity activity) {
            activity.handleMessage(msg);
        }
    }

    /**
     * Toggle-list fragment, or null while the set panel is shown. showSetPanel removes and clears
     * it, so every callback checks it for null first.
     */
    private SafePasswordFragment fragment = null;

    private SafePwdChecker safeKeyPresenter;
    private SafeKeyInteractor settingPresenter;
    /**
     * Passed to UpdateBuilder.setUpdate when the update-validate screen opens.
     */
    private boolean isSet;
    /**
     * Defaults to true. With a key present, true shows the toggle fragment and false shows the
     * modify panel.
     */
    private boolean isNew = true;
    /**
     * When true, onCreate trusts the extras and skips the server key-state query.
     */
    private boolean hasChecked;
    /**
     * Hex string set after validation and sent with every load and save of the toggle settings.
     */
    String password;
    private CustomDialogFragment oldPwdDialog;
    private String selfMobile;
    /**
     * Allows only one getSecuritySetting request from runActionAfterCheck at a time; it is cleared
     * only when a 2313 message arrives.
     */
    private boolean isRequesting = false;
    private String pendingAction = DiskApplication.getInstance().getString(R.string.safe_pwd_set);
    private boolean hasPending = false;
    /**
     * When true, a "mobile" type reply opens the old-password verify dialog instead of the
     * update-validate screen; a menu click sets it false.
     */
    private boolean resetMode;
    /**
     * Holds the PhoneBindChecker subscription and is released in onDestroy.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    protected TextView menuText;
    private Handler handler = new ActivityHandler(this);

    public static final String ACTION_TYPE = "action_type";
    public static final int ACTION_TYPE_DEFUALT = 0x83E;
    public static final int ACTION_TYPE_FILE_HIDDEN_OPEN = 0x83F;
    /**
     * Decides how onActivityResult treats an OK result. FILE_HIDDEN_OPEN closes with OK for any
     * request code.
     */
    protected int actionType = ACTION_TYPE_DEFUALT;
    public static final String SAFE_KEY_SAFE_MOBILE = "selfMoblie";
    public static final int bind_phone_type = 0x64;
    protected Toolbar toolbar;
    protected TextView titleView;
    /**
     * While false, an OK result for request 1221 closes the screen with OK.
     */
    protected boolean finishOnSet = false;
    /**
     * Set just before the bind-mobile screen opens. A request-365 result clears it; otherwise the
     * next OK result is swallowed once and the flag is cleared.
     */
    private boolean awaitingBindResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers only
        // run while the activity exists.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_safe_password);
        // A saved bundle takes priority over the intent, so a recreated activity keeps its flags;
        // isNew defaults to true on both paths.
        if (savedInstanceState != null) {
            isNew = savedInstanceState.getBoolean("safe_key_is_new", true);
            isSet = savedInstanceState.getBoolean("safe_key_is_set");
            hasChecked = savedInstanceState.getBoolean("safe_key_has_check");
            password = savedInstanceState.getString("safe_key_password");
            selfMobile = savedInstanceState.getString(SAFE_KEY_SAFE_MOBILE);
        } else {
            isNew = getIntent().getBooleanExtra("safe_key_is_new", true);
            isSet = getIntent().getBooleanExtra("safe_key_is_set", false);
            hasChecked = getIntent().getBooleanExtra("safe_key_has_check", false);
            password = getIntent().getStringExtra("safe_key_password");
            selfMobile = getIntent().getStringExtra(SAFE_KEY_SAFE_MOBILE);
        }
        // Read from the intent even on recreation, because it is not stored in the bundle.
        actionType = getIntent().getIntExtra(ACTION_TYPE, ACTION_TYPE_DEFUALT);
        safeKeyPresenter = new SafePwdChecker(this, handler);
        settingPresenter = new SafeKeySettingPresenter(this);

        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            this.toolbar = (Toolbar) toolbar;
            setSupportActionBar(this.toolbar);
            titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
            if (titleView != null && getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // The up arrow goes through finishActivity, which means the normal back-press path.
            this.toolbar.setNavigationOnClickListener(view -> finishActivity());
            updateArrowTheme();
        }
        initToolbar();

        menuText = (TextView) findViewById(R.id.menu_text);
        menuText.setOnClickListener(view -> {
            resetMode = false;
            runActionAfterCheck(getString(R.string.safe_pwd_reset));
        });
        setMenuTextVisiblity(false);
        // launch() always sets has_check, so those starts use the extras. Any other start shows
        // the spinner and waits for getVersionResult.
        if (!hasChecked) {
            showProgressLoading();
            settingPresenter.loadSafeKeyVersion();
        } else {
            showStepForState(isSet);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(getResources().getColor(R.color.blue_status_bar));
    }

    public void setMenuTextVisiblity(boolean visible) {
        menuText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void updateArrowTheme() {
        if (getSupportActionBar() != null)
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha_yyw);
    }


    protected void initToolbar() {
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setTitle(R.string.safe_password);
    }

    @Override
    public void getVersionResult(boolean success, boolean hasKey, boolean isBound) {
        // Skips all UI work if the screen is already closing.
        if (!isFinishing()) {
            hideProgressLoading();
            if (!success) {
                ToastUtils.show(this, R.string.safekey_request_error);
                finish();
            }
            if (!isBound) {
                showStepForState(false);
            } else {
                if (!hasKey) {
                    isNew = hasKey;
                    showStepForState(true);
                } else {
                    startValidateSecretKey();
                }
            }
        }
    }

    /**
     * Shows the key step first, then opens the validation screen. Only a passing result stores the
     * hex of vcode as password and makes the fragment reload with it; any other result leaves
     * password unchanged.
     */
    private void startValidateSecretKey() {
        showStepForState(true);
        ValidateSecretLauncher builder = new ValidateSecretLauncher(this).setSelfMobile(DiskApplication.getInstance().getAccount().getMobile());
        builder.setValidateSecretListener((pass, vcode, record) -> {
            if (pass) {
                if (pass) {
                    password = DigestUtils.toHexString(vcode);
                    if (fragment != null) {
                        fragment.loadSafeKeySetting();
                    }

                }
            }
        }).launch(ValidateSecretKeyActivity.class);
    }

    public void getSaveKeysSetting() {
        settingPresenter.loadSafeKeySetting(password);
    }

    public void setSaveKeysSetting(SecurityKeyItem key) {
        settingPresenter.saveKeySetting(key, password);
    }

    @Override
    public void getSaveKeySettingFinish(SecurityKeyItem result) {
        if (fragment != null && fragment instanceof SafePasswordFragment) {
            fragment.onSafeKeyLoaded(result);
        }
    }

    @Override
    public void setSafeKeyFinish(SecurityKeyItem result) {
        if (fragment != null && fragment instanceof SafePasswordFragment) {
            fragment.onSafeKeySaved(result);
        }
    }

    /**
     * Every message hides the spinner first. For 2311, state true shows the key step; state false
     * with error text toasts and closes; state false without text shows the set panel. For 2313,
     * the LoginSettings payload selects the follow-up screen.
     */
    public void handleMessage(Message msg) {
        hideProgressLoading();
        if (msg.what == 2311) {
            FileListResult response = (FileListResult) msg.obj;
            if (response.isState()) {
                showStepForState(true);
            } else {
                if (!TextUtils.isEmpty(response.getError())) {
                    ToastUtils.show(this, response.getError());
                    finish();
                } else {
                    showStepForState(false);
                }
            }
        } else if (msg.what == 2313) {
            FileListResult response = (FileListResult) msg.obj;
            if (response.isState()) {
                LoginSettings resetData = (LoginSettings) response.getData();
                // A "mobile" type uses resetMode to pick between the verify dialog and the
                // update-validate screen.
                if ("mobile".equals(resetData.getType())) {
                    if (resetMode) {
                        checkOldSafePwd3();
                    } else {
                        openUpdateValidate(resetData);
                    }
                } else {
                    // Any other type opens the update screen if a phone is bound, or else offers
                    // binding in a dialog that can be cancelled.
                    if (DiskApplication.getInstance().getAccount().isBindMobile()) {
                        UpdateSecretKeyActivity.launch(this, true);
                    } else {
                        new AlertDialog.Builder(this)
                                .setMessage(getString(R.string.safe_bind_phone_hint))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        openBindMobile();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setCancelable(true)
                                .create().show();
                    }
                }
            } else {
                ToastUtils.show(this, response.getError());
            }
            // Cleared after every 2313 reply, success or error, so the next click can request
            // again. A 2311 message leaves the flag as it was.
            isRequesting = false;
        }
    }

    /**
     * Worked cases: hasKey false gives the plain set panel; hasKey true with isNew false gives the
     * modify panel; hasKey true with isNew true gives the fragment.
     */
    private void showStepForState(boolean hasKey) {
        if (!hasKey) {
            showSetPanel(false);
        } else {
            if (!isNew) {
                showSetPanel(true);
            } else {
                showSafeKeyFragment();
            }
        }
    }

    /**
     * Shows ll_2 and hides ll_1. Any fragment is removed and nulled, so later settings callbacks
     * are ignored. With reset, the texts switch to the modify wording. set_btn clicks go to
     * onClick.
     */
    private void showSetPanel(boolean reset) {
        findViewById(R.id.ll_2).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_1).setVisibility(View.GONE);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            fragment = null;
        }
        if (reset) {
            TextView tv_content = (TextView) findViewById(R.id.tv_content);
            findViewById(R.id.tv_content2).setVisibility(View.INVISIBLE);
            tv_content.setText(R.string.safekey_new_info);
            Button button = (Button) findViewById(R.id.set_btn);
            button.setText(R.string.safe_pwd_modify);
        }
        findViewById(R.id.set_btn).setOnClickListener(this);
    }

    /**
     * Shows ll_1 and adds the fragment only once. commitAllowingStateLoss lets the add run even
     * after the state has been saved.
     */
    private void showSafeKeyFragment() {
        findViewById(R.id.ll_1).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_2).setVisibility(View.GONE);
        if (fragment == null) {
            fragment = new SafePasswordFragment();
            fragment.setListener(new SafePasswordFragment.SafeKeyChangeListener() {
            });
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_btn:
                // isNew decides whether the button starts the set action or the reset action.
                if (isNew) {
                    runActionAfterCheck(getString(R.string.safe_pwd_set));
                } else {
                    runActionAfterCheck(getString(R.string.safe_pwd_reset));
                }
                break;
        }
    }

    protected void onSafeKeyEntered(String s) {
    }

    /**
     * Compares actions by their localized strings. For a bound account, set opens the update
     * screen directly. Reset first rechecks the binding: if still bound it requests the setting,
     * if not it opens the update screen. Any other string does nothing. For an unbound account,
     * either action requests the setting, and the reply arrives as a handler message.
     */
    private void runActionAfterCheck(final String action) {
        if (DiskApplication.getInstance().getAccount().isBindMobile()) {
            if (getString(R.string.safe_pwd_set).equals(action)) {
                UpdateSecretKeyActivity.launch(this, true);
            } else if (getString(R.string.safe_pwd_reset).equals(action)) {
                PhoneBindChecker.subscribeAccount(this, subscriptions, new ResultListener() {
                    @Override
                    public void onStart() {
                        showProgressLoading();
                    }

                    @Override
                    public boolean onResult(boolean isLogin, boolean isBind, MobileBindResult info) {
                        hideProgressLoading();
                        if (isBind) {
                            // The isRequesting guard drops repeated taps while a request is still
                            // pending.
                            if (!isRequesting) {
                                isRequesting = true;
                                pendingAction = action;
                                safeKeyPresenter.getSecuritySetting();
                            }
                        } else {
                            UpdateSecretKeyActivity.launch(SafePasswordActivity.this, true);
                        }
                        return true;
                    }
                });
            }
            return;
        }
        if (!isRequesting) {
            isRequesting = true;
            pendingAction = action;
            safeKeyPresenter.getSecuritySetting();
        }
    }

    /**
     * Opens the validate screen in update mode with isSet and the account's mobile number and user
     * id.
     */
    private void openUpdateValidate(LoginSettings data) {

        new UpdateBuilder(this)
                .setUpdate(isSet)
                .setMobile(DiskApplication.getInstance().getAccount().getMobile())
                .setUserId(DiskApplication.getInstance().getAccount().getUserId()).setTargetClass(UpdateSecretKeyValidateActivity.class).launch();
    }

    /**
     * Sets the flag before launching, so an OK result that comes back without request code 365 is
     * swallowed instead of acting on it.
     */
    private void openBindMobile() {
        awaitingBindResult = true;
        new BindMobileNextBuilder(this).setTargetClass(BindMobileTransitionActivity.class).launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Order matters: request 365 clears awaitingBindResult before the OK checks, so its own
        // branch handles it rather than the early return.
        super.onActivityResult(requestCode, resultCode, data);
        // 365: result of the bind mobile screen
        if (requestCode == 365) {
            awaitingBindResult = false;
        }
        if (resultCode == RESULT_OK) {
            if (actionType == ACTION_TYPE_DEFUALT) {
                if (awaitingBindResult) {
                    awaitingBindResult = false;
                    return;
                }
                if (requestCode == 365) {
                    if (data != null) {
                        int type = data.getIntExtra("type", 0);
                        // Type 10 does nothing. Type 11 closes with OK. A missing extra reads as 0
                        // and also does nothing.
                        if (type == 10) {
                        } else if (type == 11) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                } else if (requestCode == 1221) {
                    // Defaults to an empty string when no data comes back. This local shadows the
                    // field, so the stored password stays untouched.
                    String password = "";
                    if (data != null) {
                        password = data.getStringExtra("key");
                    }
                    onSafeKeyEntered(password);
                    if (!finishOnSet) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if (requestCode == bind_phone_type) {
                    // Requests the security setting again; the reply comes back as a handler
                    // message.
                    safeKeyPresenter.getSecuritySetting();
                }
            } else if (actionType == ACTION_TYPE_FILE_HIDDEN_OPEN) {
                setResult(RESULT_OK);
                finish();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the PhoneBindChecker subscription so its listener does not fire after destruction.
        PhoneBindChecker.unsubscribeQuietly(subscriptions);
    }


    /**
     * Builds a cancellable verify dialog in mode 1, which can also be dismissed by touching
     * outside. Its result comes back as a SafeKeySetEvent.
     */
    public void checkOldSafePwd3() {
        oldPwdDialog = new CustomDialogFragment.VerifyDialogBuilder(this)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setMode(1)
                .build();
        oldPwdDialog.showIfNeeded(this);
    }

    /**
     * Shows a password grid in a bottom DialogPlus sheet with a hidden footer. The resize input
     * mode keeps the sheet above the keyboard, and the keyboard is requested only after show() so
     * the grid is on screen.
     */
    public void checkOldSafePwd2() {
        View view = View.inflate(getApplicationContext(), R.layout.layout_of_modify_safe_key, null);

        ImageView close = (ImageView) view.findViewById(R.id.iv_close);
        GridPasswordView passwordView = (GridPasswordView) view.findViewById(R.id.gpd_modify);
        CustomProgressBar progressBar = (CustomProgressBar) view.findViewById(R.id.cpb_validate);


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        com.orhanobut.dialogplus.ViewHolder config = new com.orhanobut.dialogplus.ViewHolder(view);
        getResources().getDimensionPixelSize(R.dimen.password_dialog_padding_bottom);
        View footerView = View.inflate(this,R.layout.more_footer,null);
        footerView.setVisibility(View.GONE);
        com.orhanobut.dialogplus.DialogPlus.newDialog(this)
                .setContentHolder(config)
                .setExpanded(false)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setFooter(footerView)
                .create()
                .show();

        passwordView.showKeyboard();
    }


    private void openUpdateSafePwd(SafeKeySetEvent event) {
        UpdateSecretKeyActivity.launch(this, true);
    }

    /**
     * A successful key event opens the update screen; a failed one toasts the event's message.
     */
    public void onEventMainThread(SafeKeySetEvent event) {
        if (event != null) {
            if (event.success) {
                openUpdateSafePwd(event);
            } else {
                ToastUtils.show(this, event.message);
            }
        }
    }

    /**
     * A successful auth shows a toast and stays; a failed one closes the screen.
     */
    public void onEventMainThread(AuthResultEvent event){
        if(event != null) {
            if(event.isSuccess()) {
                ToastUtils.show(this, getString(R.string.update_success), 1);
            } else {
                finish();
            }
        }
    }

    /**
     * Exceptions from the back press are logged instead of thrown.
     */
    public void finishActivity() {
        try {
            onBackPressed();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Checks the network before starting. hasKey is stored under the is_new key, and has_check is
     * forced true so onCreate skips the server query.
     */
    public static void launch(Context context, boolean hasKey, boolean isSet, String password) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        Intent intent = new Intent(context, SafePasswordActivity.class);
        intent.putExtra("safe_key_is_new", hasKey);
        intent.putExtra("safe_key_password", password);
        intent.putExtra("safe_key_is_set", isSet);
        intent.putExtra("safe_key_has_check", true);
        context.startActivity(intent);
    }

    /**
     * Same as the other launch, plus the bound mobile number under SAFE_KEY_SAFE_MOBILE.
     */
    public static void launch(Context context, boolean hasKey, boolean isSet, String password, String safemobile) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        Intent intent = new Intent(context, SafePasswordActivity.class);
        intent.putExtra("safe_key_is_new", hasKey);
        intent.putExtra("safe_key_password", password);
        intent.putExtra("safe_key_is_set", isSet);
        intent.putExtra("safe_key_has_check", true);
        intent.putExtra(SAFE_KEY_SAFE_MOBILE, safemobile);
        context.startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the four flags onCreate reads back before it falls back to the intent.
        outState.putBoolean("safe_key_is_new", isNew);
        outState.putBoolean("safe_key_is_set", isSet);
        outState.putString("safe_key_password", password);
        outState.putBoolean("safe_key_has_check", hasChecked);
    }
}
