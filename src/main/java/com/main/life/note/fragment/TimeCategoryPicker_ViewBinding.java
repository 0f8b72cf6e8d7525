/*
 * ButterKnife binding that fills TimeCategoryPicker's four view fields from the given root view
 * and routes tv_label clicks to onClickTopic through a debouncing listener. The findRequired
 * lookups throw if an id is missing or has the wrong type. unbind reverses both steps and can run
 * only once.
 */
package com.main.life.note.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TimeCategoryPicker_ViewBinding implements Unbinder {

    private TimeCategoryPicker target;

    /**
     * Kept so unbind can detach the click listener from tv_label.
     */
    private View topicView;

    @UiThread
    public TimeCategoryPicker_ViewBinding(final TimeCategoryPicker target, View source) {
        this.target = target;
        target.categoryTimeLayout = Utils.findRequiredViewAsType(source, R.id.category_time_layout, "field 'categoryTimeLayout'", LinearLayout.class);
        target.categoryTime = Utils.findRequiredViewAsType(source, R.id.category_time, "field 'categoryTime'", TextView.class);
        target.categoryForward = Utils.findRequiredViewAsType(source, R.id.category_forward, "field 'categoryForward'", TextView.class);
        target.categoryNext = Utils.findRequiredViewAsType(source, R.id.category_next, "field 'categoryNext'", TextView.class);
        topicView = Utils.findRequiredView(source, R.id.tv_label, "method 'onClickTopic'");
        topicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTopic();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeCategoryPicker target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared first, so any later unbind fails fast instead of
        // clearing fields again.
        this.target = null;

        target.categoryTimeLayout = null;
        target.categoryTime = null;
        target.categoryForward = null;
        target.categoryNext = null;

        topicView.setOnClickListener(null);
        topicView = null;
    }
}
