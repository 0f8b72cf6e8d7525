/*
 * Wires LockPreferenceFragment's annotated fields to views found in the inflated layout and
 * connects the reset row to the fragment's onClick. Each required lookup throws if the id is
 * missing, and unbind later clears every field and the click listener.
 */
package com.oblefen.androidclient.settings.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.setting.CustomSwitchSettingView;

public class LockPreferenceFragment_ViewBinding<T extends LockPreferenceFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it installed.
     */
    private View resetGestureView;

    public LockPreferenceFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mGesturePwdSwitch = Utils.findRequiredViewAsType(source, R.id.gesture_pwd, "field 'mGesturePwdSwitch'", CustomSwitchSettingView.class);
        target.mHideLineSwitch = Utils.findRequiredViewAsType(source, R.id.hide_lock_line, "field 'mHideLineSwitch'", CustomSwitchSettingView.class);

        // A single lookup serves both the mResetGesturePwd field and the onClick binding, so both
        // refer to the same view.
        View view = Utils.findRequiredView(source, R.id.lr_reset_gesture_pwd, "field 'mResetGesturePwd' and method 'onClick'");

        target.mResetGesturePwd = view;
        resetGestureView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not launch the
        // reset activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.hide_lock_line = Utils.findRequiredView(source, R.id.v_line, "field 'hide_lock_line'");
    }


    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails fast here because target was set to null by the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mGesturePwdSwitch = null;
        target.mHideLineSwitch   = null;
        target.mResetGesturePwd   = null;
        target.hide_lock_line = null;

        resetGestureView.setOnClickListener(null);
        resetGestureView = null;

        this.target = null;
    }


}
