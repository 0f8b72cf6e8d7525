/*
 * Connects BindMobileTransitionFragment's header view, tips text and bind button to the inflated
 * layout, routing button taps to onBindMobile. unbind clears the fields and the click listener,
 * and a second unbind throws IllegalStateException.
 */
package com.melverel.user2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.yywHome.component.HomeTextView;

public class BindMobileTransitionFragment_ViewBinding<T extends BindMobileTransitionFragment> implements Unbinder {
    protected T target;

    private View viewBindMobile;

    public BindMobileTransitionFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView fails with an exception naming the field if the id is absent from the
        // layout.
        target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", HomeTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bind_mobile, "method 'onBindMobile'");
        viewBindMobile = view;
        // The debouncing listener drops rapid repeated taps, so a double tap does not start the
        // bind screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBindMobile();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopLayout = null;
        target.tvTips = null;

        // Removing the listener stops the button from keeping a reference to the fragment after
        // unbinding.
        viewBindMobile.setOnClickListener(null);
        viewBindMobile = null;

        this.target = null;
    }
}
