/*
 * Wires the dialog's six view fields and its two click handlers from an inflated layout, and
 * undoes that wiring in unbind. Each lookup throws if the id is missing or the view has another
 * type, and the message names the field. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which drops repeat clicks until the current one has been handled.
 */
package com.main.world.job.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.hsh.newtimepickerlibrary.view.TimePickerItemView;

public class DoubleChoicePickFragment_ViewBinding implements Unbinder {
    private DoubleChoicePickFragment target;
    private View cancelView;
    private View enterView;

    @UiThread
    public DoubleChoicePickFragment_ViewBinding(DoubleChoicePickFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onCancelClick'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        // The view is kept so that unbind can remove its listener after the target's field has
        // been nulled.
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tv_enter' and method 'onEnterClick'");
        target.tv_enter = Utils.castView(view, R.id.tv_enter, "field 'tv_enter'", TextView.class);
        enterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnterClick();
            }
        });
        target.picker_1 = Utils.findRequiredViewAsType(source, R.id.picker_1, "field 'picker_1'", TimePickerItemView.class);
        target.tv_middle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tv_middle'", TextView.class);
        target.picker_2 = Utils.findRequiredViewAsType(source, R.id.picker_2, "field 'picker_2'", TimePickerItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoubleChoicePickFragment target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_cancel = null;
        target.tv_title = null;
        target.tv_enter = null;
        target.picker_1 = null;
        target.tv_middle = null;
        target.picker_2 = null;

        // Removing the listeners drops the anonymous classes' hold on target, so the views no
        // longer call into the fragment.
        cancelView.setOnClickListener(null);
        cancelView = null;
        enterView.setOnClickListener(null);
        enterView = null;
    }
}
