/*
 * Implements a full-screen dialog that collects a grid-typed safe key and drives one of several
 * flows, chosen by the bit flags in mode: checking a key, getting a token, setting a key,
 * resetting it or modifying it. Each completed entry goes from onPasswordComplete to
 * dispatchSafeKeyMode, which picks a handler by bit priority; the handlers either store the entry
 * and ask for a confirmation or call the SafeKeyPresenter. The presenter answers through the
 * *Result callbacks, which clear finished bits, switch the loading overlay through
 * showLoadingState and, after a 500 ms delay, notify the caller's listener and close. The
 * presenter exists only after onActivityCreated, so entries and callbacks depend on that having
 * run first.
 */
package com.melverel.configration.view;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.model.PhoneInfo;
import com.oblefen.androidclient.data.settings.AppSettings;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.SafeKeyUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.configration.activity.SafePasswordActivity;
import com.melverel.configration.activity.SafePwdValicodeActivity;
import com.melverel.configration.model.SafeKeyResetData;
import com.melverel.configration.mvp.presenter.ConfigLoaderImpl;
import com.melverel.configration.mvp.presenter.SafeKeyModifyPresenter;
import com.melverel.configration.mvp.presenter.SafeKeyPresenter;
import com.melverel.configration.mvp.view.ConfigListener;
import com.melverel.configration.mvp.view.SafeKeyModifyCallback;
import com.melverel.diary.event.DiaryPasswordEvent;
import com.melverel.diary.util.DiaryUtils;
import com.melverel.user2.activity.BindMobileActivity;

import java.util.concurrent.TimeUnit;

/**
 * 校验安全密码界面
 */
public class SafeKeyValidateDialog extends DialogFragment implements Application.ActivityLifecycleCallbacks
        , DialogInterface.OnKeyListener, View.OnTouchListener, ConfigListener, SafeKeyModifyCallback,
        GridPasswordView.OnPasswordTextChangeListener, GridPasswordView.OnSecurityEditCompleteListener {
    private static final java.lang.String TAG = "SafeKeyValidateDialog";
    /**
     * The STATE_* values are what state holds; onKey compares against the literals 3 and 2, which
     * are STATE_SUCCESS and STATE_LOADING.
     */
    private static final int STATE_INPUT = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_SUCCESS = 3;
    private static final int STATE_FORGET_SAFEKEY = 4;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.cpb_validate)
    CustomProgressBar loadStateCircleBar;
    @BindView(R.id.gpd_modify)
    GridPasswordView passwordView;
    @BindView(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;
    @BindView(R.id.fl_progress)
    FrameLayout fl_progress;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.root_layout)
    View rootLayout;
    @BindView(R.id.content_layout)
    RelativeLayout mainPanel;
    /**
     * Bit set of pending steps: 1 check, 2 confirm entry, 4 set, 8 reset, 0x10 modify, 0x20 token,
     * 0x40 first entry of a modify; handlers clear bits as steps finish, so the value changes
     * during one dialog.
     */
    private int mode;
    /**
     * Holds the first entry of a pair (from handleEnsureInput), or the key sent for checking or
     * token generation so that it can be handed to the result listeners.
     */
    private String password;
    /**
     * Token returned by a successful first-entry check, later passed to modifySafeKey as the key
     * being replaced.
     */
    private String pendingKey;
    /**
     * Token passed to settingSafeKey and resetSafeKey.
     */
    private String keyToken;
    private ResetResultListener resetResultListener;
    private VerifyResultListener verifyResultListener;
    private CheckResultListener checkResultListener;
    private InterceptListener interceptListener;
    private DismissListener dismissListener;
    private int state;
    private Activity activity;
    private SafeKeyPresenter presenter;
    private rx.subscriptions.CompositeSubscription subscription;
    private boolean attached;
    private AttachListener attachListener;
    /**
     * Stays 0 until measureKeyboardHeight runs; values below 200 cause onTextChanged2 to measure
     * again.
     */
    private int keyboardHeight = 0;
    private boolean keyboardShown = false;
    private boolean verified = false;
    private SettingResultListener settingResultListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only mode is saved and restored; the password, tokens and listeners start empty after
        // the fragment is recreated.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("mode");
        }
        setStyle(STYLE_NO_TITLE, R.style.ExpandableDialogStyle);

    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
        // Only the check (bit 1) and token (bit 0x20) flows run a version check on attach; its
        // answer arrives in getVersionResult, which then calls onVersionChecked on the same
        // listener.
        if (attached && ((mode & 1) == 1
                || (mode & 0x20) == 32)) {
            new ConfigLoaderImpl(activity, this).checkVersion();
            if (attachListener != null) {
                attachListener.onAttachStart();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);

    }

    @Override
    public void onDestroy() {
        // Hides the keyboard, then stops pending subscriptions and removes the app-wide lifecycle
        // callback registered in onActivityCreated.
        clearPasswordInput();
        SafeKeyUtils.unsubscribe(subscription);
        DiskApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            // The soft keyboard is forced visible and the window resizes around it, which the
            // keyboard-height measurement relies on.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setupWindowStyle(getDialog().getWindow());
        }
        View view = inflater.inflate(R.layout.layout_of_safe_key_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the host is finishing, nothing here runs, so presenter stays null and the listeners
        // are not attached.
        if (!activity.isFinishing()) {
            Log.d(TAG, "onActivityCreated: windowHeight=" + NetworkUtils3.getScreenHeight(activity));
            // The nested post runs showKeyboard two message-queue passes later, so it comes after
            // layout work that is already queued for the new window.
            activity.getWindow().getDecorView().post(() -> activity.getWindow().getDecorView().post(() -> {
                passwordView.showKeyboard();
            }));
            // Registered on the application, so onActivityResumed fires for every activity, not
            // only the host.
            DiskApplication.getInstance().registerActivityLifecycleCallbacks(this);
            updateTitleForMode();
            setupListeners();
            // Created last; every later presenter call assumes this line has run.
            presenter = new SafeKeyModifyPresenter(activity, this);

        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Refocuses the key field whenever any activity resumes while the host is
        // MainBossActivity.
        if (this.activity instanceof MainBossActivity) {
            passwordView.getSecurityEdit().requestFocus();
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * adjust密码输入
     * 向上平移
     */
    private void adjustLayoutForKeyboard() {
        // The bottom margin lifts the panel by the measured keyboard height, the same height given
        // to rl_loading, so the panel keeps its place after the keyboard is hidden for loading or
        // success.
        FrameLayout.LayoutParams mainPanelParams = (FrameLayout.LayoutParams) mainPanel.getLayoutParams();
        mainPanelParams.bottomMargin = keyboardHeight;
        mainPanel.setLayoutParams(mainPanelParams);

        ViewGroup.LayoutParams rootLayoutParams = rootLayout.getLayoutParams();
        rootLayoutParams.height = NetworkUtils3.getScreenHeight(activity);
    }

    /**
     * 恢复经过adjustLayoutForKeyboard之前的状态
     */
    private void restoreLayout() {
        FrameLayout.LayoutParams mainPanelParams = (FrameLayout.LayoutParams) mainPanel.getLayoutParams();
        // Undoes adjustLayoutForKeyboard: zero bottom margin and a root that matches its parent
        // again.
        mainPanelParams.bottomMargin = 0;
        mainPanel.setLayoutParams(mainPanelParams);
        rootLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 设置密码输入、忘记密码事件、背景点击、键盘监听
     */
    private void setupListeners() {
        com.a.a.b.c_2.a(tv_forget_pwd).d
                (500L, TimeUnit.MILLISECONDS).d(aVoid -> onForgetPassword());
        // Completion and focus events from the grid view arrive at onPasswordComplete and
        // onEditFocusChanged on this object.
        passwordView.setSecurityEditCompleListener(this);
        getDialog().setOnKeyListener(this);
        rootLayout.setOnTouchListener(this);
        passwordView.setOnTextChangeListener(this);

    }

    /**
     * With second verification on, SafeKeyUtils decides the path: a false isSafeKeyErrReset
     * switches to mode 10 (8|2), so the next two entries become a reset with confirmation;
     * otherwise, or when second verification is off, the presenter's forget-key flow runs, which
     * may come back through gotoResetSafeKey.
     */
    private void onForgetPassword() {
        clearPassword();
        if (DiskApplication.getInstance().getAccount().isSecondVerifyEnabled()) {
            SafeKeyUtils.verifySafeKey(getActivity(), subscription, new SafeKeyUtils.SafeKeyCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public boolean onResult(boolean secondVerify, boolean isSafeKeyErrReset, PhoneInfo phoneMobile) {
                    if (!isSafeKeyErrReset) {
                        password = "";
                        clearPassword();
                        mode = 10;
                        updateTitleForMode();
                        showPasswordInput();
                    } else {
                        verified = true;
                        setState(STATE_FORGET_SAFEKEY);
                        presenter.forgetSafeKey();

                    }
                    // Returning true in both branches reports the result as handled to
                    // SafeKeyUtils.
                    return true;
                }
            });
        } else {
            verified = true;
            setState(STATE_FORGET_SAFEKEY);
            presenter.forgetSafeKey();
        }
    }

    @OnClick(R.id.iv_close)
    public void onCloseBtnClick() {
        closeDialog();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touch keep propagating; the dialog closes only on finger-up
        // while keyboardShown is true.
        if (keyboardShown && event.getAction() == MotionEvent.ACTION_UP) {
            closeDialog();
        }
        return false;
    }


    /**
     * 计算布局大小
     */
    private void measureKeyboardHeight() {
        final Rect rect = new Rect();
        // The visible frame excludes the area covered by the keyboard, so the difference from the
        // screen height is the keyboard height; for example, a 2000 px screen with a 1200 px
        // visible frame gives 800.
        getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        Log.d(TAG, "onActivityCreated: rect=" + rect);
        //键盘的高度
        keyboardHeight = NetworkUtils3.getScreenHeight(activity) - rect.height();
        DiaryUtils.log(TAG, " curscreeenHeight  " + NetworkUtils3.getScreenHeight(activity));
        Log.d("HSH_log", "SafeKeyValidateDialog_onGlobalLayout: keyBordHeight = " + keyboardHeight);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) fl_progress.getLayoutParams();
        // fl_progress takes the full screen height and rl_loading the keyboard height, matching
        // the sizes adjustLayoutForKeyboard uses.
        params1.height = NetworkUtils3.getScreenHeight(activity);
        fl_progress.setLayoutParams(params1);
        Log.d(TAG, "fl_progress: height =" + params1.height);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl_loading.getLayoutParams();
        params.height = keyboardHeight;
        rl_loading.setLayoutParams(params);
        Log.d(TAG, "rl_loading: height =" + params.height);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up of Back is handled; returning true consumes it so the default cancel
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (interceptListener != null) {
                interceptListener.onIntercept(this);
            }
            if (state == 3 || state == 2) {
                adjustLayoutForKeyboard();
            } else {
                restoreLayout();
            }

            closeDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onPasswordComplete(String password1) {
        // An empty completed entry shows a format tip and is not dispatched.
        if (TextUtils.isEmpty(password1)) {
            ToastUtils.show(getActivity(), R.string.safe_pwd_format_error_tip6);
            return;
        }

        dispatchSafeKeyMode(password1);
    }

    private void dispatchSafeKeyMode(String password) {
        // The first set bit in this order wins: 1, 0x40, 2, 0x20, 0x10, 8, 4. For mode 82
        // (0x40|0x10|2) the first entry goes to handleFirstInput; after success mode is 18, so the
        // next entry hits bit 2 (confirm) and leaves 16, and the third entry reaches
        // handleModifyInput.
        if ((mode & 1) == 1) {
            Log.d(TAG, "excuteSafeKeyMode: STATE_CHECK");
            handleCheckInput(password);
        } else if ((mode & 0x40) == 64) {
            Log.d(TAG, "excuteSafeKeyMode: STATE_FIRST_INPUT");
            handleFirstInput(password);
        } else if ((mode & 2) == 2) {
            Log.d(TAG, "excuteSafeKeyMode: STATE_FIRST_INPUT");
            handleEnsureInput(password);
        } else if ((mode & 0x20) == 32) {
            Log.d(TAG, "excuteSafeKeyMode: STATE_GENERATE_TOKEN");
            handleTokenInput(password);
        } else if ((mode & 0x10) == 16) {
            Log
                    .d(TAG, "excuteSafeKeyMode: STATE_SECOND_INPUT_FOR_MODIFY");
            handleModifyInput(password);
        } else if ((mode & 8) == 8) {
            Log
                    .d(TAG, "excuteSafeKeyMode: STATE_SECOND_INPUT_FOR_RESET");
            handleResetInput(password);
        } else if ((mode & 4) == 4) {
            Log.d(TAG, "excuteSafeKeyMode: STATE_SECOND_INPUT_FOR_SETTING");
            handleSettingInput(password);
        }


    }

    private void updateTitleForMode() {
        // Matches whole mode values, not bits, so a value such as 18 or 16 reached mid-flow leaves
        // the title as the handlers last set it.
        switch (mode) {
            case 1:
            case 32:
                title.setText(R.string.safekey_input);
                tv_forget_pwd.setVisibility(View.VISIBLE);
                break;
            case 7:
                title.setText(R.string.safekey_input_);
                tv_forget_pwd.setVisibility(View.INVISIBLE);
                break;
            case 10:
                title.setText(R.string.safekey_input_);
                tv_forget_pwd.setVisibility(View.INVISIBLE);
                break;
            case 82:
                title.setText(R.string.modify_safe_key_info);
                tv_forget_pwd.setVisibility(View.INVISIBLE);
                break;

        }
    }


    /**
     * 显示错误提示
     */
    public void showMismatchError(int resId) {
        // The toast text is fixed; resId only chooses the title, and zero or negative falls back
        // to safekey_input.
        ToastUtils.show(getActivity(), R.string.safekey_different);
        title.setText(resId <= 0 ? R.string.safekey_input : resId);
        clearPassword();
        password = "";
    }

    /**
     * 验证密码
     */
    private void handleCheckInput(String password) {
        // clearPasswordInput only hides the keyboard, so the digits stay visible behind the
        // loading overlay.
        clearPasswordInput();
        setState(STATE_LOADING);
        presenter.checkSafeKey(password);
        this.password = password;
    }

    /**
     * 第一次输入密码
     */
    private void handleFirstInput(String password) {
        // Unlike handleCheckInput, the entry is not kept; a successful check stores the returned
        // token in pendingKey and moves on to the new key.
        setState(STATE_LOADING);
        clearPasswordInput();
        presenter.checkSafeKey(password);

    }

    /**
     * 确认密码
     */
    private void handleEnsureInput(String password) {
        // Stores the first entry and clears bit 2, so the next completed entry reaches the set,
        // reset or modify comparison.
        this.password = password;
        clearPassword();
        title.setText(R.string.safekey_ensure);
        mode &= ~2;
    }

    /**
     * 设置密码
     */
    private void handleSettingInput(String password) {
        // Compares with the entry stored by handleEnsureInput; on mismatch bit 2 is set again, so
        // the user re-enters both values.
        if (this.password.equals(password)) {
            showLoadingState(SafeKeyValidateDialog.STATE_LOADING, "正在设置");
            clearPasswordInput();
            presenter.settingSafeKey(keyToken, password, DiskApplication
                    .getInstance().getAccount().isSecondVerifyEnabled());
        } else {
            mode |= 2;
            showMismatchError(0);

        }
    }

    /**
     * 两次输入修改安全密码确认
     * 修改密码
     */
    private void handleModifyInput(String password) {
        if (this.password.equals(password)) {
            showLoadingState(SafeKeyValidateDialog.STATE_LOADING, DiskApplication
                    .getInstance().getString(R.string.being_modified));
            clearPasswordInput();
            // pendingKey is the token from the earlier first-entry check.
            presenter.modifySafeKey(pendingKey, password);
        } else {


            // Restoring bit 2 sends the next entry back through handleEnsureInput, restarting the
            // pair.
            mode |= 2;
            showMismatchError(R.string.safekey_input_);
        }
    }

    /**
     * 两次输入重置安全密码确认
     * 重置密码
     */
    private void handleResetInput(String password) {
        if (this.password.equals(password)) {
            showLoadingState(SafeKeyValidateDialog.STATE_LOADING, "正在重置");
            clearPasswordInput();
            // keyToken comes from outside this class, and the current second-verification setting
            // is sent with it.
            presenter.resetSafeKey(keyToken, password, DiskApplication
                    .getInstance().getAccount().isSecondVerifyEnabled());
        } else {
            mode |= 2;
            showMismatchError(R.string.safekey_input_);
        }
    }

    /**
     * 生成令牌
     */
    private void handleTokenInput(String password) {
        clearPasswordInput();
        setState(STATE_LOADING);
        presenter.generateToken(password);
        // Kept so handleTokenResult can pass the entered key to verifyResultListener.
        this.password = password;
    }

    @Override
    public void onEditFocusChanged(boolean isFocus) {
        DiaryUtils.log(TAG, " isFocus " + isFocus);
        // Any focus change, gained or lost, drops back to the input state and its normal layout.
        setState(SafeKeyValidateDialog.STATE_INPUT);
    }

    private void closeDialog() {
        // Hiding the keyboard before dismissing; dismissAllowingStateLoss still works after the
        // host saved its state, and dismissListener is told in every case.
        passwordView.hideKeyboard();
        dismissAllowingStateLoss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private void clearPasswordInput() {
        // Only hides the keyboard; clearPassword is the method that empties the grid.
        passwordView.hideKeyboard();
    }

    private void showPasswordInput() {
        passwordView.showKeyboard();
    }

    /**
     * 清空输入框
     */
    public void clearPassword() {
        passwordView.clearPassword();
    }

    private void postDelayedAction(Runnable runnable, long delayMillis) {
        // When the host is gone or finishing the runnable is dropped, so the delayed listener
        // calls and closeDialog it carries do not run.
        if (activity != null && !activity.isFinishing()) {
            activity.getWindow().getDecorView().postDelayed(runnable, delayMillis);
        }
    }


    private void setupWindowStyle(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();

        Rect rect = new Rect();
        View v = window.getDecorView();
        v.getWindowVisibleDisplayFrame(rect);

        // Full-screen size with a transparent background, so the layout draws its own panel and
        // dimmed area.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);

    }

    @Override
    public void checkSafeKeyResult(int state, boolean success, String token, String error) {
        // The state parameter here is the server result code and hides the state field.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if ((mode & 0x20) == 32) {
                handleTokenResult(state, success, token, error);
            } else {
                if (success) {
                    if ((mode & 1) == 1) {
                        // Clearing bit 1 before the delayed close means a mode such as 7 (1|2|4)
                        // becomes 6, yet the dialog still closes after 500 ms.
                        mode &= ~1;
                        setState(STATE_SUCCESS);

                        postDelayedAction(() -> {
                            if (checkResultListener != null) {
                                checkResultListener.onCheckResult(success, password);
                            }

                            closeDialog();
                        }, 500);

                    } else if ((mode & 0x40) == 64) {
                        // Clearing 0x40 moves the flow on; with mode 82 this leaves 18, so the
                        // next entry is the new key's first entry.
                        pendingKey = token;
                        mode &= ~0x40;
                        title.setText(DiskApplication.getInstance().getString(R.string.safekey_input_));
                        clearPassword();
                        setState(STATE_INPUT);
                        showPasswordInput();
                    }

                } else {
                    clearPassword();
                    setState(STATE_INPUT);
                    if ((mode & 1) == 1) {
                        if (getActivity() != null) {
                            // In the check flow only these two codes give feedback: 90068 toasts
                            // and closes, 400023 offers the reset dialog; any other code just
                            // clears the grid and returns to input.
                            if (state == 90068) {
                                ToastUtils.show(getActivity(), TextUtils.isEmpty(error) ? "" : error);
                                closeDialog();

                            } else if (state == 400023) {
                                showResetErrorDialog(error);
                                mainPanel.setVisibility(View.VISIBLE);
                            }
                        } else {
                            closeDialog();
                        }
                    } else {
                        // Outside the check flow every failure toasts the server text, or
                        // safekey_error when it is empty, and reopens the keyboard.
                        ToastUtils.show(getActivity(),
                                TextUtils.isEmpty(error) ? DiskApplication.getInstance().getString(R.string.safekey_error) : error);
                        showPasswordInput();
                    }
                }

            }
        }
    }

    private void showResetErrorDialog(String error) {
        new AlertDialog.Builder(getActivity()).setMessage(
                TextUtils.isEmpty(error) ? DiskApplication.getInstance().getString(R.string.safekey_error_reset) : error)
                .setPositiveButton(DiskApplication
                        .getInstance().getString(R.string.ok), (dialog1, which) -> {
                    // Confirming keeps the dialog and reopens input; cancelling closes it.
                    mainPanel.setVisibility(View.VISIBLE);
                    showPasswordInput();
                })
                .setNegativeButton(DiskApplication
                        .getInstance().getString(R.string.cancel), (dialog1, which) -> closeDialog())
                .show();
    }

    private void handleTokenResult(int state, boolean success, String token, String error) {
        if (success) {
            // On success the token is stored in AppSettings before the delayed step, so it is
            // saved even if that step is dropped.
            mode &= ~0x20;
            setState(STATE_SUCCESS);
            AppSettings.getInstance().setSafeKeyToken(token);
            postDelayedAction(() -> {
                if (verifyResultListener != null) {
                    // With no verifyResultListener set, success is broadcast as a
                    // DiaryPasswordEvent on the event bus instead.
                    verifyResultListener.onVerifyResult(success, password, token);
                } else {
                    DiaryUtils.log("", " send the event VerificationEvent");
                    EventBusHelper.post(new DiaryPasswordEvent());
                }
                closeDialog();
            }, 500);
        } else {
            clearPassword();
            setState(STATE_INPUT);
            // Code 90068 closes the dialog after the toast; other failures leave it open for
            // another try.
            if (state == 90068) {
                ToastUtils.show(getActivity(),
                        TextUtils.isEmpty(error) ? DiskApplication.getInstance().getString(R.string.safekey_error) : error);
                closeDialog();
            } else {
                ToastUtils.show(getActivity(),
                        TextUtils.isEmpty(error) ? DiskApplication.getInstance().getString(R.string.safekey_error) : error);
                showPasswordInput();
            }

        }
    }

    @Override
    public void modifySafeKeyResult(boolean success, String error) {
        // The stored first entry is cleared on both outcomes; success closes after 500 ms, failure
        // at once.
        password = "";
        if (success) {
            mode &= ~0x10;

            showLoadingState(SafeKeyValidateDialog.STATE_SUCCESS, DiskApplication.getInstance().getString(R.string.safekey_modify_reset_success));
            postDelayedAction(() -> {
                closeDialog();
            }, 500);
        } else {
            ToastUtils.show(getActivity(),
                    TextUtils.isEmpty(error) ? DiskApplication.getInstance().getString(R.string.safekey_modify_fail) : error);
            closeDialog();
        }
    }


    @Override
    public void resetSafeKeyResult(boolean success, String error) {
        // getActivity may be null here after detach, so it is checked first, as in the other
        // result callbacks.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (success) {
                mode &= ~8;
                // The dialog is closed before resetResultListener is told, and only if the delayed
                // step runs.
                showLoadingState(SafeKeyValidateDialog.STATE_SUCCESS, DiskApplication.getInstance().getString(R.string.safekey_reset_success));
                postDelayedAction(() -> {
                    closeDialog();
                    if (resetResultListener != null) {
                        resetResultListener.onResetResult(success);
                    }
                }, 500);
            } else {
                ToastUtils.show(getActivity(),
                        TextUtils.isEmpty(error) ? DiskApplication.getInstance().getString(R.string.safekey_reset_fail) : error);
                closeDialog();
            }
        }
    }

    @Override
    public void settingSafeKeyResult(boolean success, String error) {
        if (success) {
            mode &= ~4;
            showLoadingState(SafeKeyValidateDialog.STATE_SUCCESS, DiskApplication.getInstance()
                    .getString(R.string.safekey_begin_success));
            // Looper.myLooper() is the calling thread's looper, so this callback must arrive on a
            // thread with one; this delay also does not check whether the host is finishing.
            new Handler(Looper.myLooper()).postDelayed(() -> {
                closeDialog();
                if (settingResultListener != null) {
                    settingResultListener.onSettingResult(success);
                }
            }, 500);
        } else {
            ToastUtils.show(getActivity(),
                    TextUtils.isEmpty(error) ? DiskApplication.getInstance().getString(R.string.safekey_set_fail) : error);
            closeDialog();
        }
    }

    @Override
    public void gotoResetSafeKey(SafeKeyResetData safeKeyResetData) {
        if (null != safeKeyResetData && null != getActivity()) {
            Intent intent = new Intent(getActivity(), SafePwdValicodeActivity.class);
            intent.putExtra("data", safeKeyResetData);
            intent.putExtra("title", DiskApplication.getInstance().getString(R.string.safe_pwd_reset));
            // Started from the fragment, so the result for request code 1221 comes back to this
            // fragment.
            startActivityForResult(intent, 1221);
        }

    }

    @Override
    public void getVersionResult(boolean success, boolean show, boolean unbind) {
        // attachListener hears about the answer before the outcome is acted on.
        if (attachListener != null) {
            attachListener.onVersionChecked();
        }
        if (!success) {
            ToastUtils.show(activity, "检查版本失败");
        } else if (!unbind || !show) {
            SafePasswordActivity.launch(activity, show, unbind, null);
            dismiss();
        }
    }

    @Override
    public void gotoBindPhoneForSafeKey() {
        new BindMobileActivity.BindMobileLauncher(getActivity()).target(BindMobileActivity.class).launch();
    }

    @Override
    public void onTextChanged2(String text) {
        // Text changes keep measuring until the height reaches 200, so a reading taken before the
        // keyboard had opened is replaced.
        if (keyboardHeight < 200) {
            DiaryUtils.log(TAG, " keyBoardHetight " + keyboardHeight);
            measureKeyboardHeight();
        }

    }

    /**
     * 设置当前状态并更新显示
     */
    public void setState(int state) {
        this.state = state;
        showLoadingState(state, "");
    }

    /**
     * 设置各状态的显示
     * 状态更改后，布局调整
     */
    public void showLoadingState(int state, String text) {
        // Loading and success hide the keyboard area and lift the panel; input and forget restore
        // the normal layout.
        if (state == STATE_SUCCESS || state == STATE_LOADING) {
            adjustLayoutForKeyboard();
        } else {
            restoreLayout();
        }
        this.state = state;
        switch (state) {
            case STATE_INPUT:
                rl_loading.setVisibility(View.GONE);
                loadStateCircleBar.setVisibility(View.GONE);
                // setIsLoading(true) is set even while hidden, so the bar restarts in loading mode
                // next time it is shown.
                loadStateCircleBar.setIsLoading(true);
                break;
            case STATE_LOADING:
                rl_loading.setVisibility(View.VISIBLE);
                loadStateCircleBar.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(text)) {
                    loadStateCircleBar.setIsLoading(true);
                } else {
                    loadStateCircleBar.setLoadingWithText(true, text);
                }
                break;
            case STATE_SUCCESS:
                rl_loading.setVisibility(View.VISIBLE);
                loadStateCircleBar.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(text)) {
                    loadStateCircleBar.setIsLoading(false);
                } else {
                    loadStateCircleBar.setLoadingWithText(false, text);
                }
                break;
            case STATE_FORGET_SAFEKEY:
                rl_loading.setVisibility(View.GONE);
                loadStateCircleBar.setVisibility(View.GONE);
                loadStateCircleBar.setIsLoading(true);
                break;
            default:
                break;
        }
    }

    /**
     * Gets the result of the check flow and the key that was checked.
     */
    public interface CheckResultListener {
        void onCheckResult(boolean success, String password);
    }

    /**
     * Gets the token flow's result with the entered key and the token that AppSettings already
     * holds.
     */
    public interface VerifyResultListener {
        void onVerifyResult(boolean success, String password, String token);
    }

    public interface ResetResultListener {
        void onResetResult(boolean success);
    }

    public interface SettingResultListener {
        void onSettingResult(boolean success);
    }

    /**
     * Told on Back before the dialog closes.
     */
    public interface InterceptListener {
        void onIntercept(SafeKeyValidateDialog dialog);
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * onAttachStart fires when an attach starts a version check; onVersionChecked fires when the
     * answer arrives.
     */
    public interface AttachListener {
        void onAttachStart();

        void onVersionChecked();
    }


}
