/*
 * Binds the single-picker dialog's views by id and routes both button clicks to onChoice with the
 * clicked view, which tells the buttons apart by id. A missing view, or one of the wrong type,
 * makes the constructor throw with the field named in the message. unbind nulls the fields,
 * detaches both listeners and can succeed only once.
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

public class FilterChoiceFragment_ViewBinding implements Unbinder {
    private FilterChoiceFragment target;
    private View cancelView;
    private View confirmView;

    @UiThread
    public FilterChoiceFragment_ViewBinding(FilterChoiceFragment target, View source) {
        this.target = target;

        View view;
        // The lookup order only decides which missing view is reported first.
        target.picker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'picker'", TimePickerItemView.class);
        view = Utils.findRequiredView(source, R.id.tv_sex_cancle, "field 'cancel' and method 'onChoice'");
        target.cancel = Utils.castView(view, R.id.tv_sex_cancle, "field 'cancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, so onChoice receives this button and sees the id
                // tv_sex_cancle.
                target.onChoice(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sex_confirm, "field 'confirm' and method 'onChoice'");
        target.confirm = Utils.castView(view, R.id.tv_sex_confirm, "field 'confirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChoice(p0);
            }
        });
        target.tv_date_show = Utils.findRequiredViewAsType(source, R.id.tv_date_show, "field 'tv_date_show'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterChoiceFragment target = this.target;
        // This fails on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picker = null;
        target.cancel = null;
        target.confirm = null;
        target.tv_date_show = null;

        // Detaching the listeners stops the kept views from calling onChoice on a fragment whose
        // fields are now null.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
