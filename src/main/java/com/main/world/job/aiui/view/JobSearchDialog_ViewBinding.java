/*
 * Fills JobSearchDialog's three view fields from a root view and routes clicks on the cancel and
 * confirm buttons to onCancelClick and onConfirmClick. The constructor looks up each id with
 * ButterKnife's required-view helpers and keeps the two clickable views so that unbind can detach
 * their listeners. unbind then clears every reference; it works once per binding.
 */
package com.main.world.job.aiui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class JobSearchDialog_ViewBinding implements Unbinder {
    private JobSearchDialog target;
    private View cancelView;
    private View confirmView;

    @UiThread
    public JobSearchDialog_ViewBinding(JobSearchDialog target, View view) {
        this.target = target;
        target.tvResult = Utils.findRequiredViewAsType(view, R.id.tv_result, "field 'tvResult'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClick'");
        target.tvCancel = Utils.castView(view2, R.id.tv_cancel, "field 'tvCancel'", RoundedButton.class);
        this.cancelView = view2;
        // ButterKnife's DebouncingOnClickListener drops further clicks until its re-enable runs on
        // the main thread, so a quick double tap calls onCancelClick only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
        // The local view2 is reused for the confirm button after the cancel button has been stored
        // in cancelView.
        view2 = Utils.findRequiredView(view, R.id.tv_confirm, "field 'tvConfirm' and method 'onConfirmClick'");
        target.tvConfirm = Utils.castView(view2, R.id.tv_confirm, "field 'tvConfirm'", RoundedButton.class);
        this.confirmView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JobSearchDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second call to unbind reaches the IllegalStateException
        // above.
        this.target = null;
        target.tvResult = null;
        target.tvCancel = null;
        target.tvConfirm = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
