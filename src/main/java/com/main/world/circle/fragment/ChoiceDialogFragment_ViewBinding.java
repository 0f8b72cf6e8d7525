/*
 * Binds the header views of a ChoiceDialogFragment by id with ButterKnife helpers and wires the OK
 * and cancel views to the fragment's onChoice through debouncing click listeners. The constructor
 * fills the target's fields, and unbind reverses this once by nulling those fields and detaching
 * both listeners.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ChoiceDialogFragment_ViewBinding implements Unbinder {
    private ChoiceDialogFragment target;

    /**
     * Kept only so unbind can remove the click listener this binding attached to each view.
     */
    private View view2131300210;
    private View view2131300209;

    @UiThread
    public ChoiceDialogFragment_ViewBinding(final ChoiceDialogFragment target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.time_header_title, "field 'title'", TextView.class);
        // findRequiredView fails when the id is missing from the layout, and the string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.time_header_ok, "field 'confirm' and method 'onChoice'");
        target.confirm = Utils.castView(view, R.id.time_header_ok, "field 'confirm'", TextView.class);
        view2131300210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChoice(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.time_header_cancel, "field 'cancle' and method 'onChoice'");
        target.cancle = Utils.castView(view, R.id.time_header_cancel, "field 'cancle'", TextView.class);
        view2131300209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChoice(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceDialogFragment target = this.target;
        // A second unbind throws, because the first call has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.confirm = null;
        target.cancle = null;

        view2131300210.setOnClickListener(null);
        view2131300210 = null;
        view2131300209.setOnClickListener(null);
        view2131300209 = null;
    }
}
