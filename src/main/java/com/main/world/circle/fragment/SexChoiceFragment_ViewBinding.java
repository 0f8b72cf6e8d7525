/*
 * Connects SexChoiceFragment's fields to views in its inflated layout and routes taps on the
 * cancel and confirm views to onChoice. The constructor resolves each required view by id. The two
 * clickable views are kept so that unbind can detach their listeners. unbind clears the fragment's
 * four view fields and both listeners; a second call throws because target is already null.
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
import com.melverel.hsh.newtimepickerlibrary.view.TimePickerItemView;

public class SexChoiceFragment_ViewBinding implements Unbinder {

    private SexChoiceFragment target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public SexChoiceFragment_ViewBinding(SexChoiceFragment target, View source) {
        this.target = target;

        target.picker = Utils.findRequiredViewAsType(source, R.id.sex_picker, "field 'picker'", TimePickerItemView.class);

        View view = Utils.findRequiredView(source, R.id.tv_sex_cancle, "field 'cancel' and method 'onChoice'");
        target.cancel = Utils.castView(view, R.id.tv_sex_cancle, "field 'cancel'", TextView.class);
        cancelView = view;
        // Butter Knife's debouncing listener ignores repeat taps that arrive before its reset, so
        // a quick double tap does not call onChoice twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChoice(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_sex_confirm, "field 'confirm' and method 'onChoice'");
        target.confirm = Utils.castView(view, R.id.tv_sex_confirm, "field 'confirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChoice(clicked);
            }
        });

        target.tv_date_show = Utils.findRequiredViewAsType(source, R.id.tv_date_show, "field 'tv_date_show'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SexChoiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picker = null;
        target.cancel = null;
        target.confirm = null;
        target.tv_date_show = null;

        // Removing the listeners drops the anonymous classes that capture the fragment, so the
        // views no longer keep it reachable.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
