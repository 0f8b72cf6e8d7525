/*
 * Drives a gesture-lock screen in one of four modes read from the open_modify_lock argument: set a
 * new pattern, change it, turn it off, or unlock. Each completed pattern from lpvLock goes through
 * the listener set in initData. Where the mode needs it, that listener first checks the pattern
 * against the stored one, then clears the lock, finishes an unlock, or advances the multi-step
 * entry in onPasswordInput. step and firstPattern carry the entry across draws. errorCount is
 * persisted through GestureLockPrefs; after five wrong patterns presenter.showLoginProgress runs,
 * and the callback's result methods wipe the lock settings and log out.
 */
package com.main.partner.user.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FingerprintHelper;
import com.main.common.utils.ToastUtils;
import com.main.common.view.IndexChangeListener;
import com.main.common.view.LockPassWordHintView;
import com.main.common.view.LocusPassWordView;
import com.main.common.view.RetryListener;
import com.main.disk.music.activity.MusicLockActivity;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.partner.user2.activity.CheckGestureLockActivity;
import com.main.partner.user2.activity.SettingLockPwdActivity;
import com.main.partner.user.cache2.DelegatingAccountRepository;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.LocalAccountRepository;
import com.main.partner.user.cache2.RemoteAccountRepository;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.gesturelock.GestureLockPrefs;
import com.main.partner.user.model.NoErrorResult;
import com.main.partner.user.presenter.LoginPresenter;
import com.main.partner.user.presenter.LoginView;
import com.main.partner.user.presenter.LoginView2;
import com.main.partner.user.presenter.LoginViewWrapper;
import com.main.push.event.CountEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.f.EventPoster;
import com.oblefen.androidclient.service.AppManager;

public class GestureLockFragment extends BaseCommonFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.lph_thumb)
    LockPassWordHintView lphThumb;

    @BindView(R.id.lpv_lock)
    LocusPassWordView lpvLock;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.fingerprint_unlock)
    TextView fingerprintUnlock;
    int mode;     //1为开启手势锁，2为修改，3为关闭，4为解锁验证
    /**
     * The previously drawn pattern, compared in the final step of setting or changing; it is null
     * before the first draw.
     */
    private String firstPattern;
    /**
     * Counts wrong patterns on this screen; in unlock mode it starts from the persisted count.
     */
    private int errorCount = 0;
    int step = 1;    //第一次步骤为1，第二次确认为2
    /**
     * Set in onAttach when the host activity implements FingerUnlockListener; while it is null the
     * fingerprint button gets no click handler.
     */
    private FingerUnlockListener listener;
    /**
     * True when MusicLockActivity was on top at the time restoreState ran; unlocking then
     * relaunches it if the playback check passes.
     */
    private boolean fromMusicLock;

    /**
     * Callback for the LoginPresenter built in restoreState; the presenter field is assigned only
     * through this callback's bindPresenter.
     */
    private LoginView2 loginCallback = new LoginViewWrapper() {

        @Override
        public void setPresenter(LoginView presenter) {
            bindPresenter(presenter);
        }

        @Override
        public void setLoading(boolean active) {
            if (active) {
                // The title change is posted with runOnUiThread, so it reaches the view even when
                // the loading change arrives off the main thread.
                GestureLockFragment.this.showProgress(getString(R.string.exiting_115));
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> showExitingTitle());
                }
            } else {
                hideProgress();
            }
        }

        private void showExitingTitle() {
            tvTitle.setText(R.string.exiting_115);
        }

        @Override
        public void onBindPhoneInfo(NoErrorResult result) {
            // Either result from the presenter ends in clearLockSettings, which also logs the
            // account out.
            clearLockSettings();
        }

        @Override
        public void onBindPhoneResult(int code, String msg, NoErrorResult data) {
            clearLockSettings();
        }

        @Override
        public void bindPresenter(LoginView presenter) {
            GestureLockFragment.this.presenter = presenter;
        }
    };

    LoginView presenter;

    /**
     * Returns whether we are entering pattern in second step.
     */
    public boolean isConfirmStep() {
        return step == 2;
    }

    public boolean isThirdStep() {
        return step == 3;
    }

    /**
     * Cancels a pattern and return to the first step.
     */
    public void resetLock() {
        // Only set and change modes refresh the title. In change mode the old pattern must be
        // drawn again, and firstPattern is left as is because the next draw overwrites it.
        step = 1;

        switch (mode) {
            case 1:
                tvTitle.setText(R.string.at_least_four_dot);
                firstPattern = null;
                break;
            case 2:
                errorCount = 0;
                tvTitle.setText(R.string.please_draw_old_lock);
                tvForgetPassword.setVisibility(View.VISIBLE);
                break;
        }

        refreshThumb();
    }

    public void enterConfirmStep() {
        step = 2;

        // Once the old pattern has been accepted in change mode, earlier wrong tries no longer
        // count.
        if (mode == 2) {
            errorCount = 0;
            tvTitle.setText(R.string.at_least_four_dot);
        }

        refreshThumb();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_gesture_lock;
    }

    @Override
    protected void initView() {
        // In unlock mode there is no thumb, and line visibility follows the saved preference. The
        // title shows remaining tries only while a stored count exists and its flag is set: with
        // two saved errors it reads 5 - 2 = 3 tries left.
        if (mode == 4) {
            lphThumb.setVisibility(View.GONE);
            lpvLock.setIsHideLine(GestureLockPrefs.isHideLockLine(attachedContext));
            tvForgetPassword.setVisibility(View.GONE);
            errorCount = GestureLockPrefs.getErrorCount(getActivity());
            tvTitle.setText((errorCount > 0 && GestureLockPrefs.isShowGestureLockError(getActivity())) ? getString(R.string.pwd_error_and_try_num, 5 - errorCount) : getString(R.string.app_lock_input));
        } else {
            // Set mode has no forgotten-pattern link, because there is no old pattern yet.
            tvForgetPassword.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
            tvTitle.setText(mode == 1 ? R.string.at_least_four_dot : R.string.please_draw_old_lock);
        }

        updateFingerprintView();
    }

    @Override
    protected void restoreState(Bundle savedState) {
        // Builds the user API, plus a repository made from a remote and a local repository, for
        // the LoginPresenter. The new instance is not kept here, so presenter is filled only when
        // loginCallback is called back.
        ForwardingUserApi api = new ForwardingUserApi(new UserApiImpl(attachedContext));
        DelegatingAccountRepository repository = new DelegatingAccountRepository(
                new RemoteAccountRepository(attachedContext),
                new LocalAccountRepository(attachedContext));
        new LoginPresenter(loginCallback, api, repository);
        if (AppManager.getTopActivity() instanceof MusicLockActivity) {
            fromMusicLock = true;
        }
    }

    @Override
    protected void parseArguments(Bundle savedState, Bundle arguments) {
        this.mode = arguments.getInt("open_modify_lock", 0);
    }

    @Override
    protected void initData() {
        lpvLock.setOnCompleteListener(new RetryListener() {
            @Override
            public void onError(String psw) {
                // The stored pattern must be matched when changing (first step), unlocking or
                // turning the lock off. checkPassword returns true on a mismatch, which ends
                // handling of this draw.
                boolean needCheckPwd = (mode == 2 && step == 1) ||
                        mode == 4 ||
                        mode == 3;

                if (needCheckPwd && checkPassword(psw)) {
                    return;
                }


                // In turn-off mode, once the pattern matches, the saved pattern is blanked and the
                // unlocked flag cleared before the screen closes.
                if (mode == 3) {
                    GestureLockPrefs.savePattern(attachedContext, "");
                    GestureLockPrefs.setUnlocked(attachedContext, false);
                    showToast(getString(R.string.close_success));
                    finishActivity();
                    return;
                }


                if (onUnlockSuccess()) {
                    return;
                }

                // Lines are shown again for the next draw while setting or changing.
                lpvLock.setIsHideLine(false);
                onPasswordInput(psw);
            }

            @Override
            public void onRetry() {
                // A too-short draw sets the title. The thumb is not cleared during the set-mode
                // confirm step or the change-mode final step, since the thumb does not track those
                // steps.
                tvTitle.setText(R.string.app_lock_too_short);
                if ((mode == 1 && step == 2) ||
                        (step == 3 && mode == 2)) {
                    return;
                }
                refreshThumb();
            }

        });
        lpvLock.setSelectChangedListener(new IndexChangeListener() {
            @Override
            public void onIndexChanged(int index) {
                // The thumb follows the drawing only while the first pattern is being entered, or
                // during the first two steps of change mode.
                if (mode == 2) {
                    if (step == 1 || step == 2) {
                        setThumbProgress(index);
                    }
                } else {
                    if (step == 1) {
                        setThumbProgress(index);
                    }
                }

            }

            @Override
            public void onReset() {
                refreshThumb();
            }
        });
    }

    /**
     * 解锁验证成功回调
     *
     * @return true 为解锁验证
     */
    public boolean onUnlockSuccess() {
        // Unlock path: the lock-display flag goes off, CheckGestureLockActivity instances are
        // removed and the error count is reset. The music lock screen is relaunched if it was on
        // top and the playback state equals 3. An event is then posted and this screen closes.
        if (mode == 4) {
            DiskApplication.getInstance().setNeedShowGestureLock(false);
            AppManager.removeActivityContaining(CheckGestureLockActivity.class.getName());
            saveErrorCount(0);
            if (fromMusicLock &&
                    MusicPlayerManager.getInstance().getPlaybackInfo() != null &&
                    MusicPlayerManager.getInstance().getPlaybackInfo().getState() == 3) {
                MusicLockActivity.launch(attachedContext);
            }
            EventPoster.postEvent();
            finishActivity();
            return true;
        }
        return false;
    }

    /**
     * Writes the count and a flag that is true only for a positive count, so passing 0 also hides
     * the error title on the next unlock screen.
     */
    private void saveErrorCount(int errorCount) {
        GestureLockPrefs.setErrorCount(getActivity(), errorCount);
        GestureLockPrefs.setShowGestureLockError(getActivity(), errorCount > 0);
    }

    /**
     * 校验密码，不匹配时返回 true
     *
     * @param psw 密码
     */
    final boolean checkPassword(String psw) {
        // Each mismatch flashes the error for 500 ms and raises the count. On the fifth,
        // onTooManyErrors runs and the method returns before saving. Before that, the count is
        // persisted and the title shows the tries left, for example 5 - 1 = 4 after the first.
        if (!lpvLock.checkPassword(psw)) {
            lpvLock.showErrorAndDelay(500L);
            errorCount++;
            if (errorCount >= 5) {
                onTooManyErrors();
                return true;
            }
            saveErrorCount(errorCount);

            tvTitle.setText(getString(R.string.pwd_error_and_try_num, 5 - errorCount));
            refreshThumb();
            return true;
        }
        return false;

    }

    /**
     * 设置密码框进度条
     */
    private void setThumbProgress(int index) {
        lphThumb.select(index);
    }

    /**
     * 刷新密码框进度条
     */
    final void refreshThumb() {
        lphThumb.clearSelection();
    }

    /**
     * 显示Toast
     */
    private void showToast(CharSequence message) {
        ToastUtils.show(attachedContext, message.toString(), 1);
    }

    /**
     * Resets the error count, its flag, the pattern, the hide-line and unlocked preferences, and
     * logs the account out.
     */
    final void clearLockSettings() {
        saveErrorCount(0);
        GestureLockPrefs.savePattern(attachedContext, "");
        GestureLockPrefs.setHideLockLine(attachedContext, false);
        GestureLockPrefs.setUnlocked(attachedContext, false);
        AccountManager2.getInstance().logout(attachedContext);
    }

    /**
     * Change flow: a correct old pattern A at step 1 gives step 2 and firstPattern A. Drawing B at
     * step 2 gives step 3 and firstPattern B. Drawing B again saves it, while drawing C shows the
     * mismatch and stays at step 3. Set flow: the first draw is stored and moves to step 2; a
     * matching second draw saves and finishes, and a different one keeps step 2.
     */
    final void onPasswordInput(String pattern) {
        if (mode == 2) {      //修改界面进入
            if (step == 1) {
                tvForgetPassword.setVisibility(View.GONE);
                tvTitle.setText(R.string.at_least_four_dot);
                refreshThumb();
            } else if (step == 2) {              //第一次成功后第二次确认
                tvTitle.setText(R.string.app_lock_confirm);
            } else {      //第三次确认正确输入密码
                if (firstPattern == null || (firstPattern != null && pattern.equals(firstPattern))) {
                    lpvLock.savePassword(pattern);
                    showToast(getString(R.string.update_success));
                    finishActivity();
                    return;
                } else {
                    tvTitle.setText(R.string.app_lock_not_same);
                    lpvLock.showErrorAndDelay(500L);
                    return;
                }
            }
        } else if (mode == 1) {        //开启界面进入
            tvTitle.setText(R.string.app_lock_confirm);
            // equals(null) is false, so the first draw in set mode falls through to the step
            // advance below.
            if (pattern.equals(firstPattern)) {
                showToast(getString(R.string.open_success));
                DiskApplication.getInstance().setNeedShowGestureLock(false);
                lpvLock.savePassword(pattern);
                EventBusUtils.post(new CountEvent(1));
                finishActivity();
                EventPoster.postEvent();
                return;
            } else if (firstPattern != null) {
                tvTitle.setText(R.string.app_lock_not_same);
                lpvLock.showErrorAndDelay(500L);
                return;
            }

        }
        // Shared advance: step grows by one and the drawn pattern becomes firstPattern. A
        // SettingLockPwdActivity host is then told to show the second step or, in change mode, the
        // third.
        step++;
        firstPattern = pattern;
        lpvLock.showRightAndDelay(500L);
        if (getActivity() != null) {
            if (getActivity() instanceof SettingLockPwdActivity) {
                if (step == 2) {
                    ((SettingLockPwdActivity) getActivity()).showSecondStep();
                } else if (step == 3 && mode == 2) {
                    ((SettingLockPwdActivity) getActivity()).showThirdStep();
                }
            }

        }
    }

    /**
     * 错误次数过多
     */
    private void onTooManyErrors() {
        // Reached from the fifth wrong pattern or from confirming the forgotten-pattern dialog;
        // presenter must have been bound through loginCallback by then.
        presenter.showLoginProgress();
    }

    @OnClick(R.id.tv_forget_password)
    public void onClick() {
        // Cancel just closes the dialog; OK takes the same path as too many errors.
        new AlertDialog.Builder(attachedContext).setMessage(R.string.app_lock_forget_pwd_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> onForgetConfirmed(dialog, which))
                .show();
    }

    private void onForgetConfirmed(DialogInterface dialog, int which) {
        onTooManyErrors();
    }

    private void updateFingerprintView() {
        // Shown only in unlock mode when a fingerprint is available. Without a
        // FingerUnlockListener host the button appears but has no handler.
        if (mode == 4 &&
                FingerprintHelper.getInstance().isFingerprintAvailable()) {
            fingerprintUnlock.setVisibility(View.VISIBLE);
            if (listener != null) {
                fingerprintUnlock.setOnClickListener(this::onFingerprintClick);
            }
        } else {
            fingerprintUnlock.setVisibility(View.GONE);
        }
    }

    private void onFingerprintClick(View view) {
        // When the unlocked preference is false, a hint dialog is shown instead. Its button color
        // is set after show, because getButton returns the button only once the dialog is showing.
        if (GestureLockPrefs.isUnlocked(getActivity())) {
            listener.onClickFingerUnlock();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(attachedContext)
                    .setView(R.layout.dialog_finger_hint)
                    .setNegativeButton(R.string.i_know, null)
                    .show();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#00a8ff"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before initView, so the listener is already known when
        // updateFingerprintView decides on the click handler.
        if (context instanceof FingerUnlockListener) {
            this.listener = (FingerUnlockListener) context;
        }
    }
}
