/*
 * Connects ThirdBindDetailActivity to its views. The constructor fills mTitle1 and routes clicks
 * on the unbind view to onUnBindClick, and unbind reverses both so the activity no longer holds
 * the views.
 */
package com.melverel.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ThirdBindDetailActivity_ViewBinding<T extends ThirdBindDetailActivity> implements Unbinder {
    protected T target;
    private View unbindView;

    public ThirdBindDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Both required lookups throw if the id is missing from the layout, so the layout must
        // contain title1 and unbind.
        target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'mTitle1'", TextView.class);
        unbindView = Utils.findRequiredView(source, R.id.unbind, "method 'onUnBindClick'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so one tap calls onUnBindClick once.
        unbindView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUnBindClick();            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitle1 = null;
        unbindView.setOnClickListener(null);
        unbindView = null;
        this.target = null;
    }
}
