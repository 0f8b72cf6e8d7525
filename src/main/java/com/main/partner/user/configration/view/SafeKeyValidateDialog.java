/*
 * A full-screen dialog fragment that reads a safe key from a grid password view and runs one of
 * several flows, chosen by the bit flags held in mode: checking a key, getting a token, or
 * setting, resetting or changing a key. Each finished entry goes from onSafeKeyEntered to
 * dispatchKey, which picks a handler by the first matching flag. A handler either sends the key to
 * the SafeKeyOperator presenter or keeps it in firstKey to compare with a confirming entry. The
 * presenter answers through the SafeKeyView and VersionView callbacks, which clear the finished
 * flag, switch the loading overlay and, after a short delay, notify whichever listener is set and
 * close. The presenter is created in onActivityCreated, so key handling depends on that step
 * having run.
 */
package com.main.partner.user.configration.view;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.common.log.Logger;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.PhoneBindChecker;
import com.main.common.utils.ResultListener;
import com.main.common.utils.ToastUtils;
import com.main.life.diary.event.DiaryEmptyEvent;
import com.main.life.diary.util.DiaryUtils;
import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.activity.SafePwdValicodeActivity;
import com.main.partner.user.configration.safekey.presenter.SafeKeyOperator;
import com.main.partner.user.configration.safekey.presenter.SafeKeyPresenter;
import com.main.partner.user.configration.safekey.presenter.SafeKeySettingPresenter;
import com.main.partner.user.configration.safekey.view.SafeKeyView;
import com.main.partner.user.configration.safekey.view.VersionView;
import com.main.partner.user.configration.settings.LoginSettings;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.model.MobileBindResult;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.concurrent.TimeUnit;

/**
 * 安全密码验证弹窗
 */
public class SafeKeyValidateDialog extends DialogFragment implements Application.ActivityLifecycleCallbacks, DialogInterface.OnKeyListener, View.OnTouchListener, VersionView, SafeKeyView, OnTextChangeListener, PasswordInputListener {
    //普通输入界面
    public static final int STATE_NORMAL = 1;
    /**
     * Bit flags for mode, which may combine several of them. STATE_CHECK has the same value as
     * STATE_NORMAL, but the two belong to different fields: these flags go into mode, while
     * STATE_NORMAL and the private constants below go into state.
     */
    public static final int STATE_CHECK = 0x0001;
    public static final int STATE_FIRST_INPUT = 0x0002;
    public static final int STATE_SECOND_INPUT_FOR_SETTING = 0x0004;
    public static final int STATE_SECOND_INPUT_FOR_RESET = 0x0008;
    public static final int STATE_SECOND_INPUT_FOR_MODIFY = 0x0010;
    public static final int STATE_GENERATE_TOKEN = 0x0020;
    public static final int STATE_FIRST_INPUT_FOR_RESET = 0x0040;
    private static final String EXTRA_KEY_MODE = "mode";
    /**
     * Display states for state, applied by applyState; they choose whether the loading overlay
     * shows and how the panel is laid out.
     */
    private static final int STATE_SHOW_LOADING = 2;
    private static final int STATE_SATISFY_GREENER = 3;
    private static final int STATE_KEYBOARD_DOWN = 4;
    private static final String TAG = "SafeKeyValidateDialog";
    @BindView(R.id.fl_progress)
    FrameLayout fl_progress;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    /**
     * Set when the forget-password path goes straight on to the presenter's release step instead
     * of re-entering a key.
     */
    boolean verified;
    @BindView(R.id.cpb_validate)
    CustomProgressBar loadStateCircleBar;
    /**
     * Created in onActivityCreated; every key submission and release call goes through it.
     */
    SafeKeyOperator presenter;
    @BindView(R.id.content_layout)
    RelativeLayout mainPanel;
    @BindView(R.id.gpd_modify)
    GridPasswordView passwordView;
    @BindView(R.id.root_layout)
    View rootLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    /**
     * Combination of the STATE_* flags; each finished step clears its own bit, so the next entry
     * falls to the next branch of dispatchKey.
     */
    int mode;
    /**
     * Key from the first entry, compared with the confirming entry. It is also handed to result
     * listeners after a check or token request.
     */
    String firstKey;
    /**
     * Soft keyboard height in pixels, measured by adjustLoadingLayout; it stays 0 until the first
     * measurement.
     */
    private int keyboardHeight;
    /**
     * Key accepted by the first step of the modify flow, later sent with the new key to
     * modifySafeKey.
     */
    private String oldKey;
    private String token;
    /**
     * Current display state; onKey reads it to pick the layout before closing.
     */
    private int state;
    private CloseListener2 keyListener;
    private DismissListener dismissListener;
    private KeyBackListener settingListener;
    private ValidateResultListener verifyListener;
    private VerifiedListener resetListener;
    private Activity activity;
    private VerifyResultListener resultListener;
    /**
     * When true, attaching in check or token mode first loads the safe key version.
     */
    private boolean checkOnAttach;
    /**
     * Lets a tap released on the root layout close the dialog.
     */
    private boolean touchToDismiss = true;
    private AttachListener stateListener;
    /**
     * Holds the phone-bind check subscription so that onDestroy can drop it.
     */
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only mode is restored on re-creation; the entered keys are not saved.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt(EXTRA_KEY_MODE);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ExpandableDialogStyle);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
        // Both flags are tested one by one, so a mode that holds either of them, alone or with
        // other flags, triggers the version load.
        if (checkOnAttach && (((mode & STATE_CHECK) == STATE_CHECK) || ((mode & STATE_GENERATE_TOKEN) == STATE_GENERATE_TOKEN))) {
            new SafeKeySettingPresenter(this.activity, this).loadSafeKeyVersion();
            if (stateListener != null) {
                stateListener.onLoadStart();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_KEY_MODE, mode);
    }

    @Override
    public void onDestroy() {
        clearPassword();
        // Ends any pending phone-bind check so that its result cannot reach a destroyed dialog.
        PhoneBindChecker.unsubscribeQuietly(subscriptions);
        // Balances the registration in onActivityCreated; without it the application would keep
        // calling back into this fragment.
        DiskApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            // Resize mode lets the window shrink above the keyboard, and ALWAYS_VISIBLE asks for
            // the keyboard as the dialog opens.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            setupWindow(getDialog().getWindow());
        }
        View view = inflater.inflate(R.layout.layout_of_safe_key_dialog, container, false);
        // Fills the @BindView fields through the generated binding; the views are null until this
        // runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A finishing host skips the rest, including creation of the presenter.
        if (activity.isFinishing()) {
            return;
        }
        Logger.b(TAG, "onActivityCreated: windowHeight=" + CommonUtils.getScreenHeight(activity));
        // Defers showing the keyboard until the queued UI work has run; postShowKeyboard then
        // posts once more.
        activity.getWindow().getDecorView().post(this::postShowKeyboard);
        // Registers for lifecycle events of every activity in the app, though only
        // onActivityResumed acts on them.
        DiskApplication.getInstance().registerActivityLifecycleCallbacks(this);
        updateTitleForMode();
        setupListeners();
        this.presenter = new SafeKeyPresenter(activity, this);
    }

    /**
     * Posts a second time on the decor view so that the keyboard request comes after one more pass
     * of the message queue.
     */
    private void postShowKeyboard() {
        activity.getWindow().getDecorView().post(this::showKeyboardOnPost);
    }

    private void showKeyboardOnPost() {
        passwordView.showKeyboard();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Tests the host activity held in the field, not the one that resumed, and then puts focus
        // back on the password field.
        if (this.activity instanceof MainBossActivity) {
            passwordView.getSecurityEdit().requestFocus();
        }
    }

    /**
     * Used while loading or on success: it lifts the content panel by the keyboard height so the
     * overlay can fill the keyboard's place, and it sizes the root to the full screen.
     */
    private void applyKeyboardLayout() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainPanel.getLayoutParams();
        layoutParams.bottomMargin = keyboardHeight;
        mainPanel.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams mLayoutParams = rootLayout.getLayoutParams();
        mLayoutParams.height = CommonUtils.getScreenHeight(activity);
    }

    /**
     * Undoes applyKeyboardLayout, dropping the panel margin to 0 and letting the root match its
     * parent.
     */
    private void resetLayout() {
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mainPanel.getLayoutParams();
        mLayoutParams.bottomMargin = 0;
        mainPanel.setLayoutParams(mLayoutParams);
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void onForgetPwdClick(Void click) {
        startVerification();
    }

    private void setupListeners() {
        // throttleFirst ignores further taps within 500 ms of the first, so one burst of taps
        // starts only one verification.
        RxView.clicks(tv_forget_pwd).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onForgetPwdClick);
        passwordView.setSecurityEditCompleListener(this);
        getDialog().setOnKeyListener(this);
        rootLayout.setOnTouchListener(this);
        passwordView.setOnTextChangeListener(this);
    }

    /**
     * Entry for the forget-password link. It clears the current input, then either changes this
     * dialog into a reset flow or hands the next step to the presenter.
     */
    private void startVerification() {
        resetInput();
        // A bound mobile number needs a phone-verification check before the path is chosen;
        // without one the code goes straight to the presenter.
        if (DiskApplication.getInstance().getAccount().isBindMobile()) {
            PhoneBindChecker.subscribeAccount(getActivity(), subscriptions, new ResultListener() {
                @Override
                public boolean onResult(boolean isPhoneUserKnown, boolean isPhoneVerified, MobileBindResult result) {
                    if (!isPhoneVerified) {
                        firstKey = "";
                        resetInput();
                        // 0x0002 | 0x0008 = 0x000A: the next entry goes to confirmFirstKey, which
                        // clears FIRST_INPUT, and the entry after that goes to submitResetKey.
                        mode = STATE_SECOND_INPUT_FOR_RESET | STATE_FIRST_INPUT;
                        updateTitleForMode();
                        showKeyboard();
                    } else {
                        verified = true;
                        switchState(STATE_KEYBOARD_DOWN);
                        presenter.release();
                    }
                    return true;
                }

                @Override
                public void onFinish() {
                }
            });
        } else {
            // Same as the verified branch above: hide the input overlay and let the presenter's
            // release step take over.
            verified = true;
            switchState(STATE_KEYBOARD_DOWN);
            presenter.release();
        }
    }

    @OnClick(R.id.iv_close)
    public void onCloseBtnClick() {
        closeDialog();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release of a touch closes, so a drag that starts on the root still closes when
        // the finger lifts.
        if (touchToDismiss && event.getAction() == MotionEvent.ACTION_UP) {
            closeDialog();
        }
        // Returning false leaves the touch free to reach other listeners.
        return false;
    }

    /**
     * Measures the keyboard from the visible window frame. For example, a 2340-pixel screen with a
     * 1500-pixel visible frame gives keyboardHeight = 840. The loading block is set to that height
     * so it sits in the keyboard's place, and the progress frame is set to the full screen height.
     */
    private void adjustLoadingLayout() {
        Rect mRect = new Rect();
        getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(mRect);
        Logger.b(TAG, "onActivityCreated: rect=" + mRect);
        keyboardHeight = CommonUtils.getScreenHeight(activity) - mRect.height();
        DiaryUtils.reserved(TAG, " curscreeenHeight  " + CommonUtils.getScreenHeight(activity));
        Logger.b("DEV_log", TAG + "_onGlobalLayout: keyBordHeight = " + keyboardHeight);

        FrameLayout.LayoutParams flProgresslayoutParams = (FrameLayout.LayoutParams) fl_progress.getLayoutParams();
        flProgresslayoutParams.height = CommonUtils.getScreenHeight(activity);
        fl_progress.setLayoutParams(flProgresslayoutParams);
        Logger.b(TAG, "fl_progress: height =" + flProgresslayoutParams.height);
        FrameLayout.LayoutParams rlLoadingLayoutParams = (FrameLayout.LayoutParams) rl_loading.getLayoutParams();
        rlLoadingLayoutParams.height = keyboardHeight;
        rl_loading.setLayoutParams(rlLoadingLayoutParams);
        Logger.b(TAG, "rl_loading: height =" + rlLoadingLayoutParams.height);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key release is handled, so one press of back does not run this twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (keyListener != null) {
                this.keyListener.onClose(this);
            }
            // Keeps the lifted layout while loading or showing success, so the panel does not jump
            // as the dialog closes.
            if ((state == STATE_SATISFY_GREENER) || (state == STATE_SHOW_LOADING)) {
                applyKeyboardLayout();
            } else {
                resetLayout();
            }
            closeDialog();
            // Consuming the event stops the dialog's own back handling, so closing always goes
            // through closeDialog.
            return true;
        }
        return false;
    }

    @Override
    public void onSafeKeyEntered(String key) {
        // An empty key only shows a format tip and leaves mode as it is.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showResource(getActivity(), R.string.safe_pwd_format_error_tip6, 3);
        } else {
            dispatchKey(key);
        }
    }

    /**
     * Branch order sets the priority among combined flags. For mode 0x0052 (FIRST_INPUT_FOR_RESET
     * | SECOND_INPUT_FOR_MODIFY | FIRST_INPUT), the first entry goes to submitFirstKey even though
     * FIRST_INPUT is also set. A mode with no matching flag ignores the key.
     */
    private void dispatchKey(String key) {
        if ((mode & STATE_CHECK) == STATE_CHECK) {
            Logger.b(TAG, "excuteSafeKeyMode: STATE_CHECK");
            verifyKey(key);
        } else if ((mode & STATE_FIRST_INPUT_FOR_RESET) == STATE_FIRST_INPUT_FOR_RESET) {
            Logger.b(TAG, "excuteSafeKeyMode: STATE_FIRST_INPUT");
            submitFirstKey(key);
        } else if ((mode & STATE_FIRST_INPUT) == STATE_FIRST_INPUT) {
            Logger.b(TAG, "excuteSafeKeyMode: STATE_FIRST_INPUT");
            confirmFirstKey(key);
        } else if ((mode & STATE_GENERATE_TOKEN) == STATE_GENERATE_TOKEN) {
            Logger.b(TAG, "excuteSafeKeyMode: STATE_GENERATE_TOKEN");
            submitTokenKey(key);
        } else if ((mode & STATE_SECOND_INPUT_FOR_MODIFY) == STATE_SECOND_INPUT_FOR_MODIFY) {
            Logger.b(TAG, "excuteSafeKeyMode: STATE_SECOND_INPUT_FOR_MODIFY");
            submitModifyKey(key);
        } else if ((mode & STATE_SECOND_INPUT_FOR_RESET) == STATE_SECOND_INPUT_FOR_RESET) {
            Logger.b(TAG, "excuteSafeKeyMode: STATE_SECOND_INPUT_FOR_RESET");
            submitResetKey(key);
        } else if ((mode & STATE_SECOND_INPUT_FOR_SETTING) == STATE_SECOND_INPUT_FOR_SETTING) {
            Logger.b(TAG, "excuteSafeKeyMode: STATE_SECOND_INPUT_FOR_SETTING");
            submitSettingKey(key);
        }
    }

    /**
     * Matches the whole mode value, not single bits, so only these exact combinations change the
     * title; any other value keeps the current title.
     */
    final void updateTitleForMode() {
        switch (mode) {
            case STATE_CHECK:
            case STATE_GENERATE_TOKEN:
                title.setText(R.string.safekey_input);
                tv_forget_pwd.setVisibility(View.VISIBLE);
                break;
            case STATE_FIRST_INPUT_FOR_RESET | STATE_SECOND_INPUT_FOR_MODIFY | STATE_FIRST_INPUT:
                title.setText(R.string.modify_safe_key_info);
                tv_forget_pwd.setVisibility(View.INVISIBLE);
                break;
            case STATE_CHECK | STATE_FIRST_INPUT | STATE_SECOND_INPUT_FOR_SETTING:
            case STATE_FIRST_INPUT | STATE_SECOND_INPUT_FOR_RESET:
                title.setText(R.string.safekey_input_);
                tv_forget_pwd.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Resets to the first-entry title (or the given one, where stringId is above 0), clears the
     * grid and forgets firstKey. Callers set STATE_FIRST_INPUT again beforehand so that the next
     * entry is taken as a new first key.
     */
    public void onKeyMismatch(@StringRes int stringId) {
        ToastUtils.showResource(getActivity(), R.string.safekey_different, 3);
        title.setText(stringId > 0 ? stringId : R.string.safekey_input);
        resetInput();
        firstKey = "";
    }

    private void verifyKey(String key) {
        clearPassword();
        switchState(STATE_SHOW_LOADING);
        presenter.verifySafeKey(key);
        // Kept so that notifyResultListener can pass the checked key to its listener.
        this.firstKey = key;
    }

    private void submitFirstKey(String key) {
        switchState(STATE_SHOW_LOADING);
        clearPassword();
        presenter.verifySafeKey(key);
    }

    /**
     * Does not submit anything; it keeps the key, asks for it again and clears FIRST_INPUT, so the
     * next entry is matched against firstKey.
     */
    private void confirmFirstKey(String key) {
        this.firstKey = key;
        resetInput();
        title.setText(R.string.safekey_ensure);
        mode = mode & ~STATE_FIRST_INPUT;
    }

    /**
     * A match sends the key with the token field and the mobile-bound flag. A mismatch puts
     * STATE_FIRST_INPUT back so that entry starts over.
     */
    private void submitSettingKey(String key) {
        if (firstKey.equals(key)) {
            applyState(STATE_SHOW_LOADING, "正在设置");
            clearPassword();
            presenter.settingSafeKey(token, key, DiskApplication.getInstance().getAccount().isBindMobile());
        } else {
            mode |= STATE_FIRST_INPUT;
            onKeyMismatch(0);
        }
    }

    private void submitModifyKey(String key) {
        if (firstKey.equals(key)) {
            applyState(STATE_SHOW_LOADING, DiskApplication.getInstance().getString(R.string.being_modified));
            clearPassword();
            presenter.modifySafeKey(oldKey, key);
        } else {
            // Returns mode to its state before confirmation, for example 0x0010 back to 0x0012, so
            // the next entry is read as a new first key.
            mode |= STATE_FIRST_INPUT;
            onKeyMismatch(R.string.safekey_input_);
        }
    }

    private void submitResetKey(String key) {
        if (firstKey.equals(key)) {
            applyState(STATE_SHOW_LOADING, "正在重置");
            clearPassword();
            presenter.resetSafeKey(token, key, DiskApplication.getInstance().getAccount().isBindMobile());
        } else {
            mode |= STATE_FIRST_INPUT;
            onKeyMismatch(R.string.safekey_input_);
        }
    }

    /**
     * Token request: the key goes to setSafeKey and is kept in firstKey for notifyVerifySuccess.
     */
    private void submitTokenKey(String key) {
        clearPassword();
        switchState(STATE_SHOW_LOADING);
        presenter.setSafeKey(key);
        this.firstKey = key;
    }

    @Override
    public void onFocusChanged(boolean isFocus) {
        DiaryUtils.reserved(TAG, " isFocus " + isFocus);
        // Any focus change, gained or lost, hides the loading overlay.
        switchState(STATE_NORMAL);
    }

    private void closeDialog() {
        passwordView.hideKeyboard();
        // The state-loss variant still works after the host has saved its state, where dismiss
        // would throw.
        dismissAllowingStateLoss();
        if (dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    /**
     * Only hides the keyboard; the entered digits stay until resetInput clears them.
     */
    private void clearPassword() {
        passwordView.hideKeyboard();
    }

    final void showKeyboard() {
        passwordView.showKeyboard();
    }

    public void resetInput() {
        passwordView.clear();
    }

    /**
     * Skips posting when there is no host or it is finishing, so delayed callbacks do not run
     * against a closing activity.
     */
    private void postDelayedAction(Runnable runnable, long delayedMs) {
        if (activity != null && !activity.isFinishing()) {
            activity.getWindow().getDecorView().postDelayed(runnable, delayedMs);
        }
    }

    private void setupWindow(Window window) {
        WindowManager.LayoutParams mParams = window.getAttributes();
        Rect rect = new Rect();
        /**获取屏幕显示区域的像素矩形，填充到提供的Rect。
         * 这个矩形可能小于整个屏幕的区域，如果窗口部分或完全不可见。*/
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // Full-screen, transparent window, so the dialog's own layout draws the whole overlay and
        // receives taps outside the panel.
        mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(mParams);
    }

    @Override
    public void checkSafeKeyResult(int state, boolean newSetFlag, String key, String msg) {
        // Results that arrive after the host has gone are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Token mode has its own success and failure rules in handleCheckResult.
        if ((mode & STATE_GENERATE_TOKEN) == STATE_GENERATE_TOKEN) {
            handleCheckResult(state, newSetFlag, key, msg);
        } else {
            if (newSetFlag) {
                if ((mode & STATE_CHECK) == STATE_CHECK) {
                    // Clears CHECK, shows success, and hands the result to resultListener after
                    // 500 ms.
                    mode = mode & ~STATE_CHECK;
                    switchState(STATE_SATISFY_GREENER);
                    postDelayedAction(() -> notifyResultListener(newSetFlag), 500);
                } else if ((mode & STATE_FIRST_INPUT_FOR_RESET) == STATE_FIRST_INPUT_FOR_RESET) {
                    // First step of the modify flow: the accepted key becomes oldKey, and with the
                    // FIRST_INPUT_FOR_RESET bit cleared, 0x0052 becomes 0x0012, so the next entry
                    // goes to confirmFirstKey.
                    this.oldKey = key;
                    mode = mode & ~STATE_FIRST_INPUT_FOR_RESET;
                    title.setText(DiskApplication.getInstance().getString(R.string.safekey_input_));
                    resetInput();
                    switchState(STATE_NORMAL);
                    showKeyboard();
                }
            } else {
                resetInput();
                switchState(STATE_NORMAL);
                if ((mode & STATE_CHECK) == STATE_CHECK) {
                    if (getActivity() != null) {
                        // In check mode only these two status codes lead on: one shows the message
                        // and closes, the other offers a retry dialog. Any other code only clears
                        // the input.
                        if (state == 90068) {
                            ToastUtils.show(getActivity(), TextUtils.isEmpty(msg) ? "" : msg);
                            closeDialog();
                        } else if (state == 400023) {
                            showResetErrorDialog(msg);
                            mainPanel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        closeDialog();
                    }
                } else {
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(msg) ? DiskApplication.getInstance().getString(R.string.safekey_error) : msg, 3);
                    showKeyboard();
                }
            }
        }
    }

    //通知密码验证结果
    private void notifyResultListener(boolean result) {
        // Gives the listener the outcome and the key kept in firstKey, then closes whether or not
        // a listener is set.
        if (resultListener != null) {
            this.resultListener.onVerifyResult(result, firstKey);
        }
        closeDialog();
    }

    //安全密码校验失败,显示弹框
    private void showResetErrorDialog(String msg) {
        // A positive tap brings the panel and keyboard back for another try; a negative tap closes
        // the dialog.
        new AlertDialog.Builder(getActivity()).setMessage(TextUtils.isEmpty(msg) ? DiskApplication.getInstance().getString(R.string.safekey_error_reset) : msg)
                .setPositiveButton(DiskApplication.getInstance().getString(R.string.ok), this::onPositiveClicked)
                .setNegativeButton(DiskApplication.getInstance().getString(R.string.cancel), this::onNegativeClicked)
                .show();
    }

    /**
     * 校验失败弹窗的确定事件
     */
    private void onPositiveClicked(DialogInterface dialog, int button) {
        mainPanel.setVisibility(View.VISIBLE);
        showKeyboard();
    }

    /**
     * 校验失败弹窗的取消事件
     */
    private void onNegativeClicked(DialogInterface dialog, int button) {
        closeDialog();
    }

    private void handleCheckResult(int state, boolean newSetFlag, String key, String msg) {
        if (newSetFlag) {//校验成功
            mode = mode & ~STATE_GENERATE_TOKEN;
            switchState(STATE_SATISFY_GREENER);
            // The returned key is stored as the safe key token before the listener is told.
            SettingUtil.getInstance().setSafeKeyToken(key);
            postDelayedAction(() -> notifyVerifySuccess(newSetFlag, key), 500);
        } else {
            resetInput();
            switchState(STATE_NORMAL);
            // This status code ends the dialog; every other failure lets the user try again.
            if (state == 90068) {
                ToastUtils.show(getActivity(), TextUtils.isEmpty(msg) ? DiskApplication.getInstance().getString(R.string.safekey_error) : msg, 3);
                closeDialog();
            } else {
                ToastUtils.show(getActivity(), TextUtils.isEmpty(msg) ? DiskApplication.getInstance().getString(R.string.safekey_error) : msg, 3);
                showKeyboard();
            }
        }
    }

    //通知密码验证结果
    private void notifyVerifySuccess(boolean result, String token) {
        // Without a verifyListener, the success is announced as a DiaryEmptyEvent on the event bus
        // instead.
        if (verifyListener != null) {
            verifyListener.onValidateResult(result, firstKey, token);
        } else {
            DiaryUtils.reserved("", " send the event VerificationEvent");
            EventBusUtils.post(new DiaryEmptyEvent());
        }
        closeDialog();
    }

    @Override
    public void modifySafeKeyResult(boolean newSetFlag, String msg) {
        // Cleared before the outcome is checked, so both success and failure leave no pending
        // first key.
        this.firstKey = "";
        if (newSetFlag) {
            mode = mode & ~STATE_SECOND_INPUT_FOR_MODIFY;
            applyState(STATE_SATISFY_GREENER, DiskApplication.getInstance().getString(R.string.safekey_modify_reset_success));
            // The success message stays up for 500 ms before the dialog closes.
            postDelayedAction(() -> closeDialog(), 500);
        } else {
            ToastUtils.show(getActivity(), TextUtils.isEmpty(msg) ? DiskApplication.getInstance().getString(R.string.safekey_modify_fail) : msg, 3);
            closeDialog();
        }
    }

    @Override
    public void resetSafeKeyResult(boolean newSetFlag, String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (newSetFlag) {
            mode = mode & ~STATE_SECOND_INPUT_FOR_RESET;
            applyState(STATE_SATISFY_GREENER, DiskApplication.getInstance().getString(R.string.safekey_reset_success));
            // settingListener receives the reset outcome, 500 ms later and after the dialog has
            // closed.
            postDelayedAction(() -> notifySettingResult(newSetFlag), 500);
        } else {
            ToastUtils.show(getActivity(), TextUtils.isEmpty(msg) ? DiskApplication.getInstance().getString(R.string.safekey_reset_fail) : msg, 3);
            closeDialog();
        }
    }

    private void notifySettingResult(boolean newSetFlag) {
        closeDialog();
        if (settingListener != null) {
            settingListener.onResetResult(newSetFlag);
        }
    }

    @Override
    public void settingSafeKeyResult(boolean newSetFlag, String msg) {
        if (newSetFlag) {
            mode = mode & ~STATE_SECOND_INPUT_FOR_SETTING;
            applyState(STATE_SATISFY_GREENER, DiskApplication.getInstance().getString(R.string.safekey_begin_success));
            // Posts on the current thread's looper rather than through postDelayedAction, so it is
            // not skipped when the host is finishing.
            new Handler(Looper.myLooper()).postDelayed(() -> notifyResetResult(newSetFlag), 500);
        } else {
            ToastUtils.show(getActivity(), TextUtils.isEmpty(msg) ? DiskApplication.getInstance().getString(R.string.safekey_set_fail) : msg, 3);
            closeDialog();
        }
    }

    /**
     * Closes first, then passes the setting outcome to resetListener when one is set.
     */
    private void notifyResetResult(boolean newSetFlag) {
        closeDialog();
        if (resetListener != null) {
            resetListener.onSettingResult(newSetFlag);
        }
    }

    @Override
    public void gotoResetSafeKey(LoginSettings data) {
        if (data == null || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), SafePwdValicodeActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("title", DiskApplication.getInstance().getString(R.string.safe_pwd_reset));
        // The reset screen receives the login settings and a title; its result comes back to this
        // fragment under this request code.
        startActivityForResult(intent, 1221);
    }

    @Override
    public void getVersionResult(boolean success, boolean isSetPwd, boolean accountActivated) {
        if (stateListener != null) {
            stateListener.onLoadFinish();
        }
        if (!success) {
            ToastUtils.show(activity, "检查版本失败");
            return;
        } else if (isSetPwd && accountActivated) {
            return;
        }
        SafePasswordActivity.launch(activity, isSetPwd, accountActivated, null);
        dismiss();
    }

    @Override
    public void gotoBindPhoneForSafeKey() {
        new BindMobileNextBuilder(getActivity())
                .setTargetClass(BindMobileTransitionActivity.class).start();
    }

    @Override
    public void onTextChanged(String text) {
        // Measures again only while the height is below 200 pixels, so a reading taken before the
        // keyboard was up gets another chance on the next text change.
        if (keyboardHeight < 200) {
            DiaryUtils.reserved(TAG, " keyBoardHetight " + keyboardHeight);
            adjustLoadingLayout();
        }
    }

    /**
     * Records state here and again inside applyState, with no message.
     */
    public void switchState(int state) {
        this.state = state;
        applyState(state, "");
    }

    /**
     * Chooses the layout before the switch: loading and success lift the panel, other states reset
     * it. A non-empty msg is shown as text on the progress bar instead of the plain spinner or
     * tick.
     */
    public void applyState(int state, String msg) {
        if ((state == STATE_SATISFY_GREENER) || (state == STATE_SHOW_LOADING)) {
            applyKeyboardLayout();
        } else {
            resetLayout();
        }
        this.state = state;
        switch (state) {
            case STATE_KEYBOARD_DOWN:
                this.rl_loading.setVisibility(View.GONE);
                this.loadStateCircleBar.setVisibility(View.GONE);
                // Hidden states put the bar back into loading mode, so the next time it appears it
                // starts as a spinner.
                this.loadStateCircleBar.setIsLoading(true);
                break;
            case STATE_SHOW_LOADING:
                this.rl_loading.setVisibility(View.VISIBLE);
                this.loadStateCircleBar.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(msg)) {
                    this.loadStateCircleBar.setIsLoading(true);
                } else {
                    this.loadStateCircleBar.showStatus(true, msg);
                }
                break;
            case STATE_SATISFY_GREENER:
                this.rl_loading.setVisibility(View.VISIBLE);
                this.loadStateCircleBar.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(msg)) {
                    this.loadStateCircleBar.setIsLoading(false);
                } else {
                    this.loadStateCircleBar.showStatus(false, msg);
                }
                break;
            case STATE_NORMAL:
                this.rl_loading.setVisibility(View.GONE);
                this.loadStateCircleBar.setVisibility(View.GONE);
                this.loadStateCircleBar.setIsLoading(true);
                break;
        }
    }

    /**
     * Of the lifecycle callbacks, only onActivityResumed does anything; these bodies are left
     * empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
