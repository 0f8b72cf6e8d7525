/*
 * Binds the activity's button, top layout and icon to their views by id, and routes button clicks
 * through a DebouncingOnClickListener to onSwitchBtnClick. switchView keeps the clicked view so
 * that unbind can detach the listener. unbind nulls every bound field and the target, and it may
 * run only once.
 */
package com.melverel.user2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class VerifySwitchTransitionActivity_ViewBinding<T extends VerifySwitchTransitionActivity> implements Unbinder {

    protected T target;
    private View switchView;

    public VerifySwitchTransitionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The view is looked up once, then cast for the field, so the same instance serves as both
        // field and click source.
        view = Utils.findRequiredView(source, R.id.switch_button, "field 'mSwitchBtn' and method 'onSwitchBtnClick'");
        target.mSwitchBtn = Utils.castView(view, R.id.switch_button, "field 'mSwitchBtn'", Button.class);
        switchView = view;
        // The debouncing listener ignores further clicks that come before the current one is
        // handled, so a quick double tap starts the switch page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSwitchBtnClick();
            }
        });
        target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
        target.mVerifyIcon = Utils.findRequiredViewAsType(source, R.id.verify_icon, "field 'mVerifyIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwitchBtn = null;
        target.mTopLayout = null;
        target.mVerifyIcon = null;

        // Removing the listener drops the view's reference to the anonymous class that holds the
        // activity.
        switchView.setOnClickListener(null);
        switchView = null;

        this.target = null;
    }
}
