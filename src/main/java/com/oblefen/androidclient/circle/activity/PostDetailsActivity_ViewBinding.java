/*
 * Connects the layout's views to PostDetailsActivity. The constructor looks up each required view
 * in source and assigns it to the activity's field. Clickable views get a debouncing listener that
 * calls onClick, or closeClick for the close button. The binder keeps its own reference to every
 * clickable view so that unbind can remove those listeners after clearing the activity's fields.
 */
package com.oblefen.androidclient.circle.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.CustomReplyView;

public class PostDetailsActivity_ViewBinding<T extends PostDetailsActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind. A null value means the bindings are
     * already released.
     */
    protected T target;
    /**
     * References kept only so unbind can detach listeners, including views such as toolbar_close
     * and linear_favor that have no field in the activity.
     */
    private View viewToolbar;
    private View viewToolbarClose;
    private View viewBottomMore2;
    private View viewDeliveryLayout;
    private View viewFavor;

    public PostDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source. The description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onClick'");
        target.toolbar = view;
        viewToolbar = view;
        // DebouncingOnClickListener drops taps that repeat too quickly, so a burst of taps reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.replyView = Utils.findRequiredViewAsType(source, R.id.crv_bottom_reply, "field 'replyView'", CustomReplyView.class);
        target.mReplyCountTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mReplyCountTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_bottom_more2, "field 'mBottomMore2' and method 'onClick'");
        target.mBottomMore2 = view;
        viewBottomMore2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mResumeBottomLayout = Utils.findRequiredView(source, R.id.bottom_resume_common, "field 'mResumeBottomLayout'");
        view = Utils.findRequiredView(source, R.id.linear_delivery_layout, "field 'mDeliveryLayout' and method 'onClick'");
        target.mDeliveryLayout = view;
        viewDeliveryLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mDeliveryTv = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'mDeliveryTv'", TextView.class);
        // The close button is bound only to its method, so the activity reads it through its
        // inherited toolbar_close instead.
        view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'closeClick'");
        viewToolbarClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_favor, "method 'onClick'");
        viewFavor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.replyView = null;
        target.mReplyCountTv = null;
        target.mBottomMore2 = null;
        target.mResumeBottomLayout = null;
        target.mDeliveryLayout = null;
        target.mDeliveryTv = null;

        // Detaching listeners stops the views from calling an activity that has been unbound.
        viewToolbar.setOnClickListener(null);
        viewToolbar = null;
        viewBottomMore2.setOnClickListener(null);
        viewBottomMore2 = null;
        viewDeliveryLayout.setOnClickListener(null);
        viewDeliveryLayout = null;
        viewToolbarClose.setOnClickListener(null);
        viewToolbarClose = null;
        viewFavor.setOnClickListener(null);
        viewFavor = null;

        this.target = null;
    }
}
