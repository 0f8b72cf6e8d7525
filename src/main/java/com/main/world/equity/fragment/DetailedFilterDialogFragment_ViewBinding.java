/*
 * Binds the filter dialog's view fields by id against the inflated layout and clears them again on
 * unbind. Each lookup is required and typed, so a missing id or a view of another class fails at
 * bind time rather than later in onActivityCreated.
 */
package com.main.world.equity.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DetailedFilterDialogFragment_ViewBinding implements Unbinder {
    private DetailedFilterDialogFragment target;

    @UiThread
    public DetailedFilterDialogFragment_ViewBinding(DetailedFilterDialogFragment target, View source) {
        this.target = target;

        target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
        target.tvConsume = Utils.findRequiredViewAsType(source, R.id.tv_consume, "field 'tvConsume'", TextView.class);
        target.tvCancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_cancel_btn, "field 'tvCancelBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling the field first makes a second unbind throw instead of
        // clearing the fields twice.
        DetailedFilterDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field lets the old view tree be collected after the fragment's view is
        // destroyed.
        target.llRootView = null;
        target.tvTitle = null;
        target.tvAll = null;
        target.tvIncome = null;
        target.tvConsume = null;
        target.tvCancelBtn = null;
    }
}
