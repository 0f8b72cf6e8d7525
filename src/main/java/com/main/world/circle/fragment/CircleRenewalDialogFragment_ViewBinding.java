/*
 * Connects the renewal dialog's views and its close icon to the fragment by view id, and clears
 * those links on unbind so the fragment's fields drop the views.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleRenewalDialogFragment_ViewBinding implements Unbinder {
    private CircleRenewalDialogFragment target;

    private View closeDialogView;

    @UiThread
    public CircleRenewalDialogFragment_ViewBinding(final CircleRenewalDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tv_circle_name_hint = Utils.findRequiredViewAsType(source, R.id.tv_circle_name_hint, "field 'tv_circle_name_hint'", TextView.class);
        target.tv_circle_name_hint1 = Utils.findRequiredViewAsType(source, R.id.tv_circle_name_hint1, "field 'tv_circle_name_hint1'", TextView.class);
        target.rlCircleRenewal = Utils.findRequiredViewAsType(source, R.id.rl_circle_renewal, "field 'rlCircleRenewal'", RelativeLayout.class);
        target.iv_flag_hint = Utils.findRequiredViewAsType(source, R.id.iv_flag_hint, "field 'iv_flag_hint'", ImageView.class);
        target.bt_circle_renewal = Utils.findRequiredViewAsType(source, R.id.btn_renewal, "field 'bt_circle_renewal'", Button.class);
        target.btnCancellation = Utils.findRequiredViewAsType(source, R.id.btn_cancellation, "field 'btnCancellation'", Button.class);
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'clickExit'");
        closeDialogView = view;
        // The debouncing listener drops rapid repeat taps, so clickExit runs once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickExit(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleRenewalDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_circle_name_hint = null;
        target.tv_circle_name_hint1 = null;
        target.rlCircleRenewal = null;
        target.iv_flag_hint = null;
        target.bt_circle_renewal = null;
        target.btnCancellation = null;

        closeDialogView.setOnClickListener(null);
        closeDialogView = null;
    }
}
