/*
 * Drives a pattern-lock screen in one of four modes read from the arguments. ENABLE draws a new
 * pattern and confirms it. RESET_PWD checks the old pattern, then draws and confirms a new one.
 * DISABLE checks the pattern, then overwrites it. OPEN_AUTO checks the pattern to unlock the app.
 * Every finished drawing goes to the complete listener, which verifies it where needed and then
 * advances step and firstPassword through handleNewPassword. Wrong attempts count up to five, and
 * reaching the limit or confirming the forget-password dialog calls presenter.logout. initView
 * reads mode, so parseArguments must run before it.
 */
package com.main.partner.user2.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.ActivityBuilder2;
import com.main.common.utils.AccountManager2;
import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LockPassWordHintView;
import com.main.common.view.IndexChangeListener;
import com.main.common.view.LocusPassWordView;
import com.main.common.view.RetryListener;
import com.main.disk.music.activity.MusicLockActivity;
import com.main.disk.music.player.MusicPlayerManager;
import com.main.partner.user2.activity.CheckGestureLockActivity;
import com.main.partner.user2.activity.SettingLockPwdActivity;
import com.main.partner.user.gesturelock.GestureLockPrefs;
import com.main.partner.user2.data.UserDataManager;
import com.main.partner.user2.data.UserViewDelegate;
import com.main.partner.user2.presenter.DeviceLoginPresenter;
import com.main.partner.user2.presenter.contract.BaseView;
import com.main.partner.user2.presenter.contract.DeviceLoginView;
import com.main.partner.user2.presenter.contract.LoginPresenterContract;
import com.main.partner.user2.model.SessionResponse;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.event.LockStateNotifier;
import com.oblefen.androidclient.service.AppManager;

public class GestureLockFragment extends BaseCommonFragment {
    /**
     * The mode values stored under the "open_modify_lock" argument. NOT_FOUND is the default when
     * the key is missing.
     */
    private static final int NOT_FOUND = 0;
    private static final int ENABLE = 1;
    private static final int RESET_PWD = 2;
    private static final int DISABLE = 3;
    private static final int OPEN_AUTO = 4;

    @BindView(R.id.lpv_lock)
    LocusPassWordView lpvLock;
    @BindView(R.id.lph_thumb)
    LockPassWordHintView lphThumb;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Counts failed pattern checks. At five, the user is logged out.
     */
    private int errorCount = 0;
    /**
     * In ENABLE, step 1 is the first drawing and step 2 the confirmation. In RESET_PWD, step 1 is
     * the old pattern, step 2 the new pattern, and step 3 its confirmation.
     */
    private int step = 1;
    /**
     * The previous accepted drawing. The confirmation step compares the new drawing against it.
     */
    private String firstPassword;
    private int mode;
    private boolean fromMusicLock;

    public boolean isConfirmStep() {
        return this.step == 2;
    }

    public boolean isFinalStep() {
        return this.step == 3;
    }

    /**
     * Returns to step 1. ENABLE forgets the first drawing and restores its title. RESET_PWD clears
     * the error count and shows the old-pattern title and the forget link again.
     */
    public void resetStep() {
        this.step = 1;
        switch (mode) {
            case ENABLE:
                tvTitle.setText(R.string.at_least_four_dot);
                break;
            case RESET_PWD:
                errorCount = 0;
                break;
        }
        switch (mode) {
            case RESET_PWD:
                tvTitle.setText(R.string.please_draw_old_lock);
                tvForgetPassword.setVisibility(View.VISIBLE);
                break;
            case ENABLE:
                this.firstPassword = null;
        }
        resetThumb();
    }

    /**
     * For RESET_PWD it resets the error count and shows the new-pattern title. firstPassword is
     * left as it is.
     */
    public void goToSecondStep() {
        this.step = 2;
        switch (mode) {
            case RESET_PWD:
                errorCount = 0;
                tvTitle.setText(R.string.at_least_four_dot);
                break;
        }
        resetThumb();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_gesture_lock;
    }

    @Override
    protected void initView() {
        // Unlocking shows no hint thumb and no forget link. Line visibility follows the saved
        // preference.
        if (mode == OPEN_AUTO) {
            tvTitle.setText(R.string.app_lock_input);
            lphThumb.setVisibility(View.GONE);
            lpvLock.setIsHideLine(GestureLockPrefs.isHideLockLine(mContext));
            tvForgetPassword.setVisibility(View.GONE);
        } else {
            // ENABLE has no old pattern to forget, so the forget link appears only in the other
            // modes.
            tvForgetPassword.setVisibility(mode == ENABLE ? View.GONE : View.VISIBLE);
            tvTitle.setText(mode == ENABLE ? R.string.at_least_four_dot : R.string.please_draw_old_lock);
        }
    }

    /**
     * The presenter field is set only through setPresenter or bindPresenter here. The object built
     * in restoreState is not kept, and notifyLockLimitReached depends on this field.
     */
    private BaseView viewCallback = new DeviceLoginView() {

        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((LoginPresenterContract) presenter);
        }

        @Override
        public void onExitStateChanged(boolean isExitting) {
            // Sets the title on the UI thread and only when the fragment is still attached. A null
            // activity skips the title change but still shows the progress.
            if (isExitting) {
                showProgress(getString(R.string.exiting_115));
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> tvTitle.setText(R.string.exiting_115));
                }
            } else {
                hideProgress();
            }
        }

        @Override
        public void onSessionInvalid(SessionResponse data) {
            // An invalid session and any error both overwrite the stored pattern and log the
            // account out.
            clearLockAndExit();
        }

        @Override
        public void onError(int errorCode, String msg, SessionResponse data) {
            clearLockAndExit();
        }

        @Override
        public void bindPresenter(LoginPresenterContract presenter) {
            GestureLockFragment.this.presenter = presenter;
        }

    };

    /**
     * Null until the callback's setPresenter or bindPresenter runs. notifyLockLimitReached
     * dereferences it.
     */
    private LoginPresenterContract presenter;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        UserDataManager dataManager = new UserDataManager(new UserViewDelegate(mContext));
        new DeviceLoginPresenter(viewCallback, dataManager);
        // Records whether the lock screen was opened over the music lock screen, so that a
        // successful unlock can go back to it.
        if (AppManager.getTopActivity() instanceof MusicLockActivity) {
            fromMusicLock = true;
        }
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState, Bundle bundle) {
        // A missing key yields NOT_FOUND. That mode takes the plain handleNewPassword path.
        mode = bundle.getInt("open_modify_lock", NOT_FOUND);
    }

    @Override
    protected void initData() {
        // onError receives each finished drawing, and onRetry receives a drawing that was too
        // short.
        lpvLock.setOnCompleteListener(new RetryListener() {
            @Override
            public void onError(String password) {
                DiskApplication.getInstance().setNeedShowGestureLock(false);
                // && binds tighter than ||, so the step 1 condition applies only to RESET_PWD.
                // DISABLE and OPEN_AUTO are always verified. A wrong pattern stops here after
                // isPasswordWrong has updated the screen.
                if (mode == RESET_PWD && step == 1 || mode == DISABLE || mode == OPEN_AUTO) {
                    if (isPasswordWrong(password)) {
                        return;
                    }
                }
                if (mode == DISABLE) {
                    GestureLockPrefs.savePattern(mContext, "");
                    showToast(getString(R.string.close_success));
                    finishActivity();
                } else if (mode == OPEN_AUTO) {
                    DiskApplication.getInstance().setNeedShowGestureLock(false);
                    DiskApplication.getInstance().setLockShowing(false);
                    // Closes the lock-check activity if one is still in the stack. Then it
                    // notifies listeners and finishes.
                    Activity lockScreen = AppManager.findActivityByClassName(CheckGestureLockActivity.class.getName());
                    if (lockScreen != null) lockScreen.finish();
                    if (fromMusicLock) {
                        // Relaunches the music lock screen only when the unlock came from it and
                        // the playback info reports state 3.
                        if (MusicPlayerManager.getInstance().getPlaybackInfo() != null && MusicPlayerManager.getInstance().getPlaybackInfo().getState() == 3) {
                            // go back to the music lock screen
                            MusicLockActivity.launch(mContext);
                        }
                    }
                    LockStateNotifier.notifyChanged();
                    finishActivity();
                } else {
                    // ENABLE, RESET_PWD and NOT_FOUND reach this branch. RESET_PWD at step 1 has
                    // already passed the check above.
                    GestureLockFragment.this.lpvLock.setIsHideLine(false);
                    handleNewPassword(password);
                }
            }

            @Override
            public void onRetry() {
                tvTitle.setText(R.string.app_lock_too_short);
                resetThumb();
            }
        });

        lpvLock.setSelectChangedListener(new IndexChangeListener() {
            @Override
            public void onIndexChanged(int position) {
                // The hint thumb mirrors the selected dots in RESET_PWD steps 1 and 2, and only in
                // step 1 in the other modes.
                switch (mode) {
                    case RESET_PWD:
                        if (step == 1 || step == 2) {
                            showSelectedDot(position);
                        }
                        break;
                    default:
                        if (step == 1) {
                            showSelectedDot(position);
                        }
                        break;
                }
            }

            @Override
            public void onReset() {
                resetThumb();
            }
        });
    }

    /**
     * Returns true when the drawing fails the check, after showing the error. For example, on the
     * third failure errorCount becomes 3 and the title offers 2 more tries. On the fifth failure
     * the logout path runs instead.
     */
    private boolean isPasswordWrong(String password) {
        if (!lpvLock.checkPassword(password)) {
            lpvLock.showErrorAndDelay(500L);
            errorCount++;
            if (errorCount >= 5) {
                notifyLockLimitReached();
            } else {
                tvTitle.setText(getString(R.string.pwd_error_and_try_num, (5 - errorCount)));
                resetThumb();
            }
            return true;
        }
        return false;
    }

    private void showSelectedDot(int position) {
        lphThumb.select(position);
    }

    private void resetThumb() {
        lphThumb.clearSelection();
    }

    private void showToast(CharSequence text) {
        ToastUtils.show(mContext, text.toString(), 1);
    }

    /**
     * Overwrites the stored pattern, then logs the account out through AccountManager2.
     */
    private void clearLockAndExit() {
        GestureLockPrefs.savePattern(mContext, "");
        AccountManager2.getInstance().logout(mContext);
    }

    /**
     * RESET_PWD example: at step 1 the verified old pattern is stored and step becomes 2. At step
     * 2 the new drawing is stored and step becomes 3. At step 3 a different drawing shows an error
     * and keeps step 3, and a matching one is saved. ENABLE example: at step 1 the drawing is
     * stored and step becomes 2. At step 2 a match saves the pattern, and a mismatch shows an
     * error and keeps step 2.
     */
    private void handleNewPassword(String newPassword) {
        if (mode == RESET_PWD) {
            if (step == 1) {
                tvForgetPassword.setVisibility(View.GONE);
                tvTitle.setText(R.string.at_least_four_dot);
                resetThumb();
            } else if (step == 2) {
                tvTitle.setText(R.string.app_lock_confirm);
            } else if (firstPassword != null && !newPassword.equals(firstPassword)) {
                tvTitle.setText(R.string.app_lock_not_same);
                lpvLock.showErrorAndDelay(500L);
                return;
            } else {
                lpvLock.savePassword(newPassword);
                showToast(getString(R.string.update_success));
                finishActivity();
                return;
            }
        } else if (mode == ENABLE) {
            tvTitle.setText(R.string.app_lock_confirm);
            if (firstPassword != null && newPassword.equals(firstPassword)) {
                showToast(getString(R.string.open_success));
                lpvLock.savePassword(newPassword);
                finishActivity();
                LockStateNotifier.notifyChanged();
                return;
            } else if (firstPassword != null && !newPassword.equals(firstPassword)) {
                tvTitle.setText(R.string.app_lock_not_same);
                lpvLock.showErrorAndDelay(500L);
                return;
            }
        }

        // Advances the step, keeps this drawing for the next comparison, and clears the view after
        // 500 ms. The host activity is cast to SettingLockPwdActivity, so any other host would
        // throw here.
        this.step++;
        firstPassword = newPassword;
        lpvLock.clearAfterDelay(500L);
        if (getActivity() != null) {
            if (this.step == 2)
                ((SettingLockPwdActivity) getActivity()).showSecondStep();
            else if (this.step == 3 && mode == RESET_PWD)
                ((SettingLockPwdActivity) getActivity()).showThirdStep();
        }
    }

    /**
     * Shared by the five-failure limit and the forget-password dialog. Both hand off to the
     * presenter's logout.
     */
    private void notifyLockLimitReached() {
        presenter.logout();
    }

    /**
     * Carries the mode into the arguments bundle that starts this fragment's activity.
     */
    public static class GestureLockBuilder extends ActivityBuilder2 {

        private int mode;

        public GestureLockBuilder(FragmentActivity activity) {
            super(activity);
        }

        public GestureLockBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        @Override
        protected void fillBundle(Bundle bundle) {
            // The same key that parseArguments reads. An unset mode writes 0, which is NOT_FOUND.
            bundle.putInt("open_modify_lock", this.mode);
        }
    }

    /**
     * Confirming the forget-password dialog takes the same logout path as reaching the attempt
     * limit.
     */
    @OnClick(R.id.tv_forget_password)
    public void onClick() {
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.app_lock_forget_pwd_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    notifyLockLimitReached();
                }).show();
    }
}
