/*
 * Drives a gesture-lock settings screen with a gesture-password switch, a hide-line switch and a
 * reset row. The LockPresenter loads stored state and reports it back through the LockView
 * callbacks updateGestureState and setHideLineChecked. The load runs once when the view is
 * created, and the gesture state is loaded again on every onResume, so the switch re-syncs after
 * the lock-password activity closes. User toggles go either to the presenter (hide line) or to
 * SetingLockPwdActivity (gesture switch), and launchPending throttles the latter.
 */
package com.oblefen.androidclient.settings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.Base.MVP.BaseMvpFragment;
import com.main.common.component.base.MVP.Presenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.settings.activity.SetingLockPwdActivity;
import com.oblefen.androidclient.settings.mvp.presenter.impl.LockPresenter;
import com.oblefen.androidclient.settings.mvp.view.LockView;
import com.main.common.view.setting.CustomSwitchSettingView;

public class LockPreferenceFragment extends BaseMvpFragment implements LockView {

    @BindView(R.id.gesture_pwd)
    CustomSwitchSettingView mGesturePwdSwitch;

    @BindView(R.id.hide_lock_line)
    CustomSwitchSettingView mHideLineSwitch;

    @BindView(R.id.lr_reset_gesture_pwd)
    View mResetGesturePwd;
    @BindView(R.id.v_line)
    View hide_lock_line;

    /**
     * True from the moment a gesture toggle launches the password activity until 800 ms later;
     * while set, further gesture toggles are dropped.
     */
    private boolean launchPending = false;

    @Override
    protected Presenter createPresenter() {
        return createLockPresenter();
    }

    @Override
    public void setHideLineChecked(boolean status) {
        mHideLineSwitch.setCheck(status);
    }

    @Override
    public void updateGestureState(boolean enabled, boolean hasPassword) {
        // The listener is detached around setCheck so that a state pushed by the presenter never
        // reaches onGestureSwitchToggled and launches the password activity again; when the switch
        // already matches, nothing is touched.
        if (enabled != mGesturePwdSwitch.isChecked()) {
            mGesturePwdSwitch.setOnCheckedChangeListener(null);
            mGesturePwdSwitch.setCheck(enabled);
            mGesturePwdSwitch.setOnCheckedChangeListener(this::onGestureSwitchToggled);
        }
        // INVISIBLE rather than GONE keeps the space of the dependent rows, so the layout does not
        // jump when the gesture lock is turned on or off.
        setLockViewsVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    private void setLockViewsVisibility(int visibility) {
        mHideLineSwitch.setVisibility(visibility);
        hide_lock_line.setVisibility(visibility);
        mResetGesturePwd.setVisibility(visibility);
    }

    @Override
    protected boolean usePresenter() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((LockPresenter) presenter).loadHideLineState();
        ((LockPresenter) presenter).loadGestureState();
        mHideLineSwitch.setOnCheckedChangeListener(this::onHideLineToggled);
        mGesturePwdSwitch.setOnCheckedChangeListener(this::onGestureSwitchToggled);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LockPresenter) presenter).loadGestureState();
    }

    protected LockPresenter createLockPresenter() {
        return new LockPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_preference;
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    /**
     * The reset row always launches the password activity with flags (false, true), unlike either
     * branch of the gesture switch.
     */
    @OnClick(R.id.lr_reset_gesture_pwd)
    public void onClick() {
        SetingLockPwdActivity.launch(getActivity(), false, true);
    }

    /**
     * The switch is inverted here: checked means the line is hidden, so enabled true becomes
     * setLockLineVisible(false).
     */
    private void onHideLineToggled(boolean enabled) {
        ((LockPresenter) presenter).setLockLineVisible(!enabled);
    }

    private void onGestureSwitchToggled(boolean enabled) {
        // ignore further toggles until the delayed reset below has run
        if (launchPending) return;
        launchPending = true;
        // Turning the switch on launches with (false, false) and turning it off with (true, true);
        // the switch is not reverted here, and the presenter reload in onResume sets its state
        // again.
        if (enabled) {
            SetingLockPwdActivity.launch(getActivity(), false, false);
        } else {
            SetingLockPwdActivity.launch(getActivity(), true, true);
        }
        mGesturePwdSwitch.postDelayed(() -> launchPending = false, 800L);
    }
}
