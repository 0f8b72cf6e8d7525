/*
 * Runs a dialog docked to the bottom of the screen where the user types a security key into a grid
 * input. It works in one of five modes held in state: check the old key then take a new one twice,
 * reset the key with two matching entries, set it with two matching entries, check it, or verify
 * it for a token. Completed input goes through dispatchInput to the handler for the mode, which
 * asks the presenter to make the request. The presenter answers through the SafeKeyView callbacks,
 * which show progress or errors and, on success, tell the matching listener and dismiss.
 * firstInput, oldKey and modifying carry the two-entry and modify steps between those callbacks,
 * and whether the keyboard was open is saved per host screen when leaving and restored on resume.
 */
package com.main.partner.user.configration.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.common.log.Logger;
import com.main.common.utils.PhoneBindChecker;
import com.main.common.utils.ResultListener;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.main.common.utils.AccountManager2;
import com.main.partner.user.activity.EmptyBaseBuilder;
import com.main.partner.user.activity.UpdateSecretKeyValidateActivity;
import com.main.partner.user.configration.helper.SoftInputHelper;
import com.main.partner.user.configration.safekey.presenter.SafeKeyOperator;
import com.main.partner.user.configration.safekey.presenter.SafeKeyPresenter;
import com.main.partner.user.configration.safekey.view.SafeKeyView;
import com.main.partner.user.configration.settings.LoginSettings;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.model.MobileBindResult;
import com.oblefen.androidclient.network.SettingUtil;

import rx.subscriptions.CompositeSubscription;

public class CustomDialogFragment extends DialogFragment implements View.OnClickListener, SafeKeyView {
    private GridPasswordView passwordView;
    private TextView emptyView;
    private TextView titleView;
    private TextView forgetPwdView;
    /**
     * Fragment tag used by showIfNeeded and isShowing; the builder sets it from the host screen's
     * class name.
     */
    String tag;
    /**
     * Only the tap on the empty area checks it; the close icon and Back dismiss regardless.
     */
    boolean cancelable = true; // 是否允许被取消
    boolean keepOnCancel = false;

    private ImageView closeIcon;

    /**
     * One of the STATE_* values, 1 to 5; the builder's mode or applyState sets it, and it picks
     * the title and which handler dispatchInput calls. Any other value, such as the default 0,
     * leaves completed input unhandled.
     */
    int state;


    // presenter
    SafeKeyOperator presenter;

    private SoftInputHelper keyboardHelper;
    private View rootView;
    private RelativeLayout loadingLayout;
    private CustomProgressBar progressBar;

    /**
     * Host activity's simple class name, the key under which the keyboard state is saved and
     * looked up.
     */
    private String activityName;

    /**
     * True from starting another screen in gotoResetSafeKey or gotoBindPhoneForSafeKey until the
     * next onResume; while true, onSaveInstanceState does not overwrite the keyboard state those
     * methods already saved.
     */
    private boolean navigating;

    private static final int STATE_CHECK_MODIFY = 1;
    private static final int STATE_CHECK_RESET = 2;
    private static final int STATE_SETTING_CONFIRM = 3;
    private static final int STATE_SETTING_CHECK = 4;
    private static final int STATE_CHECK_VERIFY = 5;
    /**
     * First entry of a two-entry flow; empty means the next completed input is taken as the first
     * entry. It also carries the typed key to the result listeners.
     */
    private String firstInput;

    private int previousStateValue = 0;

    private BackKeyListener backKeyListener;
    /**
     * Set only after showSafely adds the fragment without an exception and cleared in onDestroy,
     * so showIfNeeded does not add a second copy.
     */
    private boolean showing = false;

    /**
     * Token returned by a successful old-key check in mode 1, later passed to modifySafeKey
     * together with the new key.
     */
    private String oldKey;
    /**
     * False while mode 1 still needs the old key; true once it checked out, so later input is the
     * new key's two entries. modifySafeKeyResult sets it back to false.
     */
    private boolean modifying = false;
    /**
     * Passed unchanged to the set and reset requests; null unless setSafeKey was called.
     */
    private String safeKey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title area; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the fragment to be shown as a dialog, since getDialog() must not be null when
        // the window is set up here.
        setupDialogWindow();
        rootView = View.inflate(getActivity(), R.layout.layout_of_modify_safe_key, null);
        emptyView = (TextView) rootView.findViewById(R.id.empty);
        titleView = (TextView) rootView.findViewById(R.id.title);
        forgetPwdView = (TextView) rootView.findViewById(R.id.tv_forget_pwd);
        closeIcon = (ImageView) rootView.findViewById(R.id.iv_close);
        passwordView = (GridPasswordView) rootView.findViewById(R.id.gpd_modify);
        progressBar = (CustomProgressBar) rootView.findViewById(R.id.cpb_validate);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
        // The presenter gets this fragment as its view and reports back through the SafeKeyView
        // methods below.
        presenter = new SafeKeyPresenter(getActivity(), this);
        bindClickListeners();
        initKeyboardHelper();
        activityName = getActivity().getClass().getSimpleName();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key listener is attached once the dialog exists, so Back goes through onDialogKey.
        if (getDialog() != null) {
            attachKeyListener(getDialog());
        }
        updateTitleForState();
        // The keyboard is requested 200 ms later through the main-thread handler rather than
        // during setup.
        postKeyboardCheck(200);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the keyboard if it was open when state was last saved for this host; navigating
        // is cleared only afterwards, so a return from another screen ends the skip in
        // onSaveInstanceState.
        restoreInputState();
        navigating = false;
    }

    @Override    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped while navigating, because gotoResetSafeKey and gotoBindPhoneForSafeKey saved the
        // state just before leaving and a save here would replace it with the state at this later
        // moment.
        if (!navigating) {
            saveInputState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing showing lets showIfNeeded add a fresh instance later; subscriptions left from
        // the forgot-key check are dropped.
        showing = false;
        cancelPendingRequests();
        PhoneBindChecker.unsubscribeQuietly(subscriptions);
    }

    /**
     * 初始化软键盘帮助类
     */
    private void initKeyboardHelper() {
        // The helper takes loadingLayout as its root view and the empty area and the password
        // field as targets; mode 0 is set right after it is built.
        keyboardHelper = SoftInputHelper.with(getActivity()).setRootView(loadingLayout)
                .addTarget(emptyView).addTarget(passwordView.getSecurityEdit()).build();
        keyboardHelper.setMode(0);
    }

    private void postKeyboardCheck(int delay) {
        // Runs clearPasswordInput, which opens the keyboard for the password field, after delay ms
        // on the main thread; called with 200 on create and 500 on resume.
        new Handler(Looper.getMainLooper()).postDelayed(this::clearPasswordInput, delay);
    }

    private void clearPasswordInput() {
        passwordView.showKeyboard();
    }

    private void saveInputState() {
        if (keyboardHelper != null && getActivity() != null){
            Logger.debug("CustomDialogFragment", "saveStateToArguments->isSoftInputShown:" + keyboardHelper.isSoftInputShown());
            Logger.debug("CustomDialogFragment", "saveStateToArguments->getActivity:" + activityName);
            // Stores 1 when the soft keyboard is up and 2 when it is not, under the host's class
            // name; restoreInputState acts only on 1.
            keyboardHelper.saveInputState(keyboardHelper.isSoftInputShown() ? 1 : 2, activityName);
        }
    }

    private boolean restoreInputState() {
        Logger.debug("CustomDialogFragment", "restoreStateFromArguments->InputState:" + keyboardHelper.getInputState());
        Logger.debug("CustomDialogFragment", "restoreStateFromArguments->getActivity:" + activityName);
        // Only a saved 1 reopens the keyboard, 500 ms later; any other saved value returns false
        // and leaves it closed.
        if (keyboardHelper != null && keyboardHelper.getSavedInputState(activityName) == 1) {
            postKeyboardCheck(500);
            return true;
        } else{
            return false;
        }
    }

    /**
     * 设置对话框的窗口属性
     */
    private void setupDialogWindow() {
        // Docks the window to the bottom, makes it fill the screen both ways with a transparent
        // background, and pans the window rather than resizing it when the keyboard opens.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // The close icon, the forgot-key link and the empty area all go to onClick, which tells
        // them apart by id.
        closeIcon.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        // 绑定完成监听
        passwordView.setSecurityEditCompleListener(new PasswordInputListener() {
            @Override
            public void onInputComplete(String input) {
                // An empty completed input only shows a format tip and never reaches
                // dispatchInput.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showResource(getActivity(), R.string.safe_pwd_format_error_tip6, 3);
                    return;
                }
                dispatchInput(input);
            }

            @Override
            public void onEditFocused(boolean state) {
                // Focusing the field again hides the bar from an earlier attempt but leaves
                // loadingLayout as it is.
                showProgress(ProgressState.Hidden);
            }
        });
    }

    private void attachKeyListener(Dialog dialog) {
        if (dialog != null) {
            dialog.setOnKeyListener((dialog1, keyCode, event) -> onDialogKey(dialog1, keyCode, event));
        }
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on the release of Back and consumes it: the back listener is told, then the
        // dialog closes through the overridden dismiss. The press itself returns false, as do all
        // other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backKeyListener != null) {
                backKeyListener.onBackKey(this);
            }
            dismiss();
            return true;
        }
        return false;
    }

    private void updateTitleForState() {
        // Sets the title for the starting mode: modes 1 to 3 hide the forgot-key link, modes 4 and
        // 5 show it. Other values keep the layout's defaults.
        switch (this.state) {
            case STATE_CHECK_MODIFY:
                titleView.setText(R.string.modify_safe_key_info);
                forgetPwdView.setVisibility(View.INVISIBLE);
                break;
            case STATE_CHECK_RESET:
                titleView.setText(R.string.safekey_input_);
                forgetPwdView.setVisibility(View.INVISIBLE);
                break;
            case STATE_SETTING_CONFIRM:
                titleView.setText(R.string.safekey_input_);
                forgetPwdView.setVisibility(View.INVISIBLE);
                break;
            case STATE_SETTING_CHECK:
                titleView.setText(R.string.safekey_input);
                forgetPwdView.setVisibility(View.VISIBLE);
                break;
            case STATE_CHECK_VERIFY:
                titleView.setText(R.string.safekey_input);
                forgetPwdView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置安全密码接口使用
     */
    public void setSafeKey(String safeKey) {
        this.safeKey = safeKey;
    }

    /**
     * 处理不同状态下的输入
     */
    final void dispatchInput(String input) {
        // Routes a completed input by mode: 1 modify, 2 reset, 3 set, 4 check, 5 verify. An
        // unknown mode drops the input.
        switch (state) {
            case STATE_CHECK_MODIFY:
                confirmModifyKey(input);
                break;
            case STATE_CHECK_RESET:
                confirmResetKey(input);
                break;
            case STATE_SETTING_CONFIRM:
                confirmSetKey(input);
                break;
            case STATE_SETTING_CHECK:
                checkKey(input);
                break;
            case STATE_CHECK_VERIFY:
                verifyKey(input);
                break;
        }
    }

    public void verifyKey(String input) {
        // Mode 5: the input goes to the presenter's setSafeKey and is kept in firstInput so
        // notifyVerifyResult can hand it over with the token.
        showProgress(ProgressState.Loading);
        cancelPendingRequests();
        firstInput = input;
        presenter.setSafeKey(input);
    }

    /**
     * 验证安全密码是否正确
     */
    public void checkKey(String input) {
        // Mode 4: asks the presenter to check the key; the result comes back in
        // checkSafeKeyResult, and the kept input goes to the check listener.
        showProgress(ProgressState.Loading);
        cancelPendingRequests();
        presenter.verifySafeKey(input);
        firstInput = input;
    }


    private CheckListener checkListener;
    private VerifyListener verifyListener;
    private ResetListener resetListener;
    private CloseListener closeListener;
    private SettingListener settingListener;

    /**
     * 两次输入一致后设置安全密码
     */
    public void confirmSetKey(String input) {
        // Mode 3, two entries: the first is stored and the field cleared under a confirm title; a
        // matching second sends the set request with safeKey and whether the account has a bound
        // mobile. Example: 123456 then 123456 sends; 123456 then 654321 shows the mismatch toast,
        // resets the title and clears firstInput, so the next entry counts as the first again.
        if (TextUtils.isEmpty(this.firstInput)) {
            this.firstInput = input;
            this.clearInput();
            this.titleView.setText(R.string.safekey_ensure);
        } else if (this.firstInput.equals(input)) {
            this.showProgress(ProgressState.Loading, "正在设置");
            this.cancelPendingRequests();
            this.presenter.settingSafeKey(this.safeKey, input, DiskApplication.getInstance().getAccount().isBindMobile());
        } else {
            this.showMismatchError("");
        }
    }

    public void confirmResetKey(String input) {
        // Mode 2 follows the same two-entry steps as confirmSetKey but sends a reset request, and
        // a mismatch puts back the reset title instead of the generic one.
        if (TextUtils.isEmpty(firstInput)) {
            firstInput = input;
            clearInput();
            titleView.setText(R.string.safekey_ensure);
        } else {
            if (firstInput.equals(input)) {
                showProgress(ProgressState.Loading, "正在重置");
                cancelPendingRequests();
                presenter.resetSafeKey(safeKey, input, DiskApplication.getInstance().getAccount().isBindMobile());
            } else {
                showMismatchError(getResources().getString(R.string.safekey_input_));
            }
        }
    }

    public void confirmModifyKey(String input) {
        // Mode 1 in two phases: while modifying is false the input is the old key and goes to
        // verifySafeKey, and checkSafeKeyResult then stores the token in oldKey and sets
        // modifying. After that the input is the new key, taken twice as in confirmSetKey and sent
        // with oldKey.
        if (!modifying) {
            showProgress(ProgressState.Loading);
            cancelPendingRequests();
            presenter.verifySafeKey(input);
        } else {
            if (TextUtils.isEmpty(firstInput)) {
                firstInput = input;
                clearInput();
                titleView.setText(R.string.safekey_ensure);
            } else if (firstInput.equals(input)) {
                showProgress(ProgressState.Loading, getString(R.string.being_modified));
                cancelPendingRequests();
                presenter.modifySafeKey(oldKey, input);
            } else {
                showMismatchError(getResources().getString(R.string.safekey_input_));
            }
        }
    }

    public void showMismatchError(String message) {
        // Toasts the mismatch, sets the title to message or, when that is empty, to the generic
        // entry title, then clears the field and firstInput so the two-entry flow starts over.
        ToastUtils.showResource(getActivity(), R.string.safekey_different, 3);
        setTitle(TextUtils.isEmpty(message)?getResources().getString(R.string.safekey_input) :message);
        clearInput();
        firstInput = "";
    }

    public void clearInput() {
        passwordView.clear();
    }

    public void showProgress(ProgressState progressState) {
        // With no message the bar shows its built-in validating or success text.
        showProgress(progressState, null);
    }

    public void showProgress(ProgressState progressState, String message) {
        // Loading and Success show both the overlay and the bar, with message replacing the
        // built-in text when not empty. Gone hides both; Hidden hides only the bar and leaves
        // loadingLayout as it was. Both hiding cases reset the bar to its loading look so the next
        // showing starts from the spinner.
        switch (progressState) {
            case Loading:
                loadingLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(message)){
                    progressBar.setIsLoading(true);
                } else {
                    progressBar.showStatus(true,message);
                }
                break;
            case Success:
                loadingLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(message)){
                    progressBar.setIsLoading(false);
                } else {
                    progressBar.showStatus(false, message);
                }
                break;
            case Gone:
                loadingLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                progressBar.setIsLoading(true);
                break;
            case Hidden:
                progressBar.setVisibility(View.GONE);
                progressBar.setIsLoading(true);
                break;
        }
    }

    public void setTitle(String title){
        titleView.setText(title);
    }


    private RelativeLayout contentLayout;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void show(FragmentManager manager, String tag) {
        // Exceptions from adding the fragment are printed and swallowed; unlike showSafely, this
        // path never sets showing.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showIfNeeded(FragmentActivity activity) {
        // Shows only when a tag was set, the activity exists, and neither the showing flag nor the
        // fragment manager says an instance is already up.
        if (tag != null && activity != null && !showing) {
            if (!isShowing(activity)) {
                showSafely(activity.getSupportFragmentManager(), tag);
            }
        }
    }

    /**
     * 是否显示
     */
    public boolean isShowing(FragmentActivity activity) {
        // A null activity counts as showing, so showIfNeeded does nothing. Otherwise the fragment
        // found under tag must be added and this instance's showing flag must be set.
        if (activity == null) {
            return true;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() && showing;
    }

    public void hideKeyboard() {
        keyboardHelper.hideSoftInput();
    }

    public void cancelPendingRequests() {
        // Calls the keyboard helper's cancel; run before each verify, check, set, reset and modify
        // request, on dismiss and on destroy.
        keyboardHelper.cancel();
    }

    private void showSafely(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
            showing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // The close listener hears every dismiss that comes through here, including the delayed
        // ones after success. If the normal dismiss throws, the state-loss variant is tried
        // instead.
        cancelPendingRequests();
        if (closeListener != null) {
            closeListener.onClose();
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            // Also catches and prints any exception, so the fallback in dismiss cannot throw.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.empty:
                if (CustomDialogFragment.this.cancelable) {
                    CustomDialogFragment.this.dismiss();
                }
                break;
            case R.id.iv_close:
                CustomDialogFragment.this.dismiss();
                break;
            case R.id.tv_forget_pwd:
                    // Forgot key: clears the field, then, if the local account says a mobile is
                    // bound, re-checks the binding; a result of no bound phone switches to mode 2
                    // and otherwise the presenter is released. Without a bound mobile the
                    // presenter is released at once.
                    clearInput();
                    if (DiskApplication.getInstance().getAccount().isBindMobile()) {
                        PhoneBindChecker.subscribeAccount(getActivity(), subscriptions, new ResultListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public boolean onResult(boolean ifNeedBind, boolean haveBindPhone, MobileBindResult data) {
                                if (!haveBindPhone) { // 没有绑定手机号
                                    applyState(STATE_CHECK_RESET);
                                } else {
                                    presenter.release();
                                }
                                return true;
                            }
                        });
                    } else {
                        presenter.release();
                    }
                    break;
            default:
                break;
        }
    }

    private void applyState(int state) {
        // Records the old mode, switches to the new one and clears firstInput and the field so a
        // two-entry flow restarts. Only modes 2 and 4 update the title and link here, and mode 2
        // also hides the keyboard.
        this.previousStateValue = this.state;
        this.state = state;
        this.firstInput = "";
        this.clearInput();
        switch (state) {
            case STATE_CHECK_RESET:
                titleView.setText(R.string.safekey_input_);
                forgetPwdView.setVisibility(View.INVISIBLE);
                hideKeyboard();
                break;
            case STATE_SETTING_CHECK:
                titleView.setText(R.string.safekey_input);
                forgetPwdView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void gotoResetSafeKey(LoginSettings loginSettings) {
        // navigating is set before saving the keyboard state so onSaveInstanceState leaves this
        // saved value alone until onResume.
        navigating = true;
        saveInputState();
        if (loginSettings != null) {
            // The key is reset through the secret-key validation flow, for the signed-in account.
            Intent intent = new EmptyBaseBuilder(getActivity())
                    .setMobile(AccountManager2.getUserDisplayName())
                    .setShowSafeMobile(true)
                    .setUserId(AccountManager2.getUserId())
                    .setTargetClass(UpdateSecretKeyValidateActivity.class).buildIntent();
            // Nothing opens when loginSettings is null. The settings travel as the data extra and
            // the screen's title as the title extra, and the result comes back under request code
            // 1221.
            intent.putExtra("data", loginSettings);
            intent.putExtra("title", getString(R.string.safe_pwd_reset));
            startActivityForResult(intent, 1221);
        }
    }

    @Override
    public void gotoBindPhoneForSafeKey() {
        // Saves the keyboard state before leaving, in the same order as gotoResetSafeKey.
        navigating = true;
        saveInputState();
        openBindPhone();
    }

    private void openBindPhone() {
        new BindMobileNextBuilder(getActivity()).setTargetClass(BindMobileTransitionActivity.class).start();
    }

    @Override
    public void checkSafeKeyResult(int type, boolean result, String token, String errorMessage) {
        // Success by mode: 4 shows the success look and after 500 ms hands the typed key to the
        // check listener and dismisses; 1 keeps the returned token as oldKey and starts taking the
        // new key; 5 stores the token as the general token and after 500 ms passes it to the
        // verify listener. Success in modes 2 and 3 changes nothing here.
        if (result) {
            if (state == STATE_SETTING_CHECK) {
                showProgress(ProgressState.Success);
                new Handler(Looper.myLooper()).postDelayed(() -> notifyCheckResult(result), 500);
            } else if (state == STATE_CHECK_MODIFY) {
                oldKey = token;
                modifying = true;
                setTitle(getResources().getString(R.string.safekey_input_));
                clearInput();
                showProgress(ProgressState.Hidden);
                hideKeyboard();
            } else if (state == STATE_CHECK_VERIFY) {
                showProgress(ProgressState.Success);
                SettingUtil.getInstance2().setGeneralToken(token);
                new Handler(Looper.myLooper()).postDelayed(() -> notifyVerifyResult(result, token), 500);
            }
        } else {
            // Failure always clears the field and hides the bar. In modes 4 and 5, type 90068
            // shows the server message, or an empty toast, and closes the dialog; any other type
            // shows the message or a default and only hides the keyboard. Nothing is shown there
            // when the activity is gone. Modes 1 to 3 get the same toast with 2 instead of 3 as
            // the last argument.
            clearInput();
            showProgress(ProgressState.Hidden);
            if (state == STATE_SETTING_CHECK || state == STATE_CHECK_VERIFY){
                if (getActivity()!=null){
                    if(type == 90068){
                        ToastUtils.show(getActivity(),
                                TextUtils.isEmpty(errorMessage) ? "" : errorMessage, 3);
                        dismiss();
                    } else if (type == 400023) {
                        ToastUtils.show(getActivity(),
                                TextUtils.isEmpty(errorMessage) ? getResources().getString(R.string.safekey_error)
                                        : errorMessage, 3);
                        hideKeyboard();
                    } else {
                        ToastUtils.show(getActivity(),
                                TextUtils.isEmpty(errorMessage) ? getResources().getString(R.string.safekey_error)
                                        : errorMessage, 3);
                        hideKeyboard();
                    }
                }
                return;
            }
            ToastUtils.show(getActivity(),
                    TextUtils.isEmpty(errorMessage) ? getResources().getString(R.string.safekey_error) : errorMessage,
                    2);
            hideKeyboard();
        }
    }

    private void notifyCheckResult(boolean result) {
        // Runs 500 ms after a mode-4 success; the listener gets firstInput, the key that was
        // checked.
        if (checkListener != null) {
            checkListener.onCheckResult(result, firstInput);
        }
        dismiss();
    }

    private void notifyVerifyResult(boolean result, String token) {
        if (verifyListener != null) {
            verifyListener.onVerifyResult(result, firstInput, token);
        }
        dismiss();
    }

    @Override
    public void modifySafeKeyResult(boolean result, String message) {
         // modifying and firstInput are reset whatever the outcome. Success shows the success text
         // and dismisses 500 ms later; failure toasts the message or a default and dismisses at
         // once.
         modifying = false;
         firstInput = "";
        if (result) {
            showProgress(ProgressState.Success, getResources().getString(R.string.safekey_modify_reset_success));
            new Handler(Looper.myLooper()).postDelayed(this::dismiss, 500);
        } else {
            ToastUtils.show(getActivity(),
                    TextUtils.isEmpty(message) ? getResources().getString(R.string.safekey_modify_fail) : message,
                    3);
            dismiss();
        }
    }

    @Override
    public void resetSafeKeyResult(boolean result, String message) {
        // Ignores the result when the host is finishing. Success dismisses 500 ms later and then
        // reports; failure toasts and dismisses at once.
        if (getActivity() != null && getActivity().isFinishing()){
            return;
        }
        if (result) {
            showProgress(ProgressState.Success, getResources().getString(R.string.safekey_reset_success));
            new Handler(Looper.myLooper()).postDelayed(() -> notifyResetListener(result), 500);
        } else {
            ToastUtils.show(getActivity(),
                    TextUtils.isEmpty(message)?getResources().getString(R.string.safekey_reset_fail): message,
                    3);
            dismiss();
        }
    }

    private void notifyResetListener(boolean result) {
        // Dismisses before telling the listener; firstInput still holds the new key, since nothing
        // clears it after a successful reset.
        dismiss();
        if (resetListener != null) {
            resetListener.onResetResult(result, firstInput);
        }
    }

    @Override
    public void settingSafeKeyResult(boolean result, String message) {
        if (result) {
            // Shows the success text and a toast, then reports after 500 ms through
            // notifySettingListener.
            showProgress(ProgressState.Success, getResources().getString(R.string.safekey_begin_success));
            ToastUtils.show(getActivity(), getString(R.string.safe_key_open_success), 1);
            new Handler(Looper.myLooper()).postDelayed(() -> notifySettingListener(result), 500);
        } else {
            ToastUtils.show(getActivity(),
                    TextUtils.isEmpty(message) ? getResources().getString(R.string.safekey_set_fail) : message,
                    3);
            dismiss();
        }
    }

    private void notifySettingListener(boolean result) {
        // Nothing happens, not even the dismiss, if the host is gone or finishing by the time the
        // delay ends.
        if(getActivity() != null && !getActivity().isFinishing()){
            dismiss();
            if (this.settingListener != null) {
                settingListener.onSettingResult(result, firstInput);
            }
        }
    }



    private void setState(int state) {
        this.state = state;
    }

    public void setCheckListener(CheckListener listener) {
        this.checkListener = listener;
    }

    public void setVerifyListener(VerifyListener listener) {
        this.verifyListener = listener;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public void setResetListener(ResetListener listener) {
        this.resetListener = listener;
    }

    public void setSettingListener(SettingListener listener) {
        this.settingListener = listener;
    }

    /** What the progress area shows: a running request, a success, nothing in the area, or no area. */
    public enum ProgressState {
        Loading, Success, Hidden, Gone
    }

    /** Told the outcome of checking a key, with the key typed. */
    public interface CheckListener {
        void onCheckResult(boolean result, String input);
    }

    /** Told the outcome of verifying a key, with the key typed and the token the server gave. */
    public interface VerifyListener {
        void onVerifyResult(boolean result, String input, String token);
    }

    /** Told the outcome of resetting the key, with the new key. */
    public interface ResetListener {
        void onResetResult(boolean result, String input);
    }

    /** Told when the dialog closes, however it closes. */
    public interface CloseListener {
        void onClose();
    }

    /** Told the outcome of setting the key, with the new key. */
    public interface SettingListener {
        void onSettingResult(boolean result, String input);
    }

    /** Told when Back is pressed while the dialog shows. */
    public interface BackKeyListener {
        void onBackKey(CustomDialogFragment dialog);
    }

    /**
     * Builds the dialog: mode is one of the STATE_* values (1 checks the old key and then takes
     * the new one); the tag it is shown under is named after the host screen.
     */
    public static class VerifyDialogBuilder {
        private final String tag;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int mode;

        public VerifyDialogBuilder(Context context) {
            // The tag is the context's class name plus a suffix; a host class named Settings gives
            // Settings_verify_dialog.
            this.tag = context.getClass().getSimpleName() + "_verify_dialog";
        }

        public VerifyDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public VerifyDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public VerifyDialogBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public CustomDialogFragment build() {
            CustomDialogFragment dialog = new CustomDialogFragment();
            dialog.setCancelable(cancelable);
            // The fragment's cancelable field, which only gates the tap on the empty area, takes
            // canceledOnTouchOutside, while cancelable goes to DialogFragment.setCancelable. mode
            // becomes the starting state without going through applyState.
            dialog.cancelable = canceledOnTouchOutside;
            dialog.state = mode;
            dialog.tag = tag;
            return dialog;
        }
    }

}
