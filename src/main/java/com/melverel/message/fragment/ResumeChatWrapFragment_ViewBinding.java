/*
 * Looks up the views of ResumeChatWrapFragment's layout, assigns them to its fields and sends
 * back_layout clicks to onBackLayoutClick. unbind nulls the same fields and removes that click
 * listener.
 */
package com.melverel.message.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.message.view.InterceptClickRelative;

public class ResumeChatWrapFragment_ViewBinding<T extends ResumeChatWrapFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the field so unbind can remove the click listener even after the field is
     * nulled.
     */
    private View backLayoutView;

    public ResumeChatWrapFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, and the
        // message names the field.
        target.mUnreadCount = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'mUnreadCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_layout, "field 'mBackLayout' and method 'onBackLayoutClick'");
        target.mBackLayout = Utils.castView(view, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
        backLayoutView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap calls onBackLayoutClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackLayoutClick();
            }
        });
        target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.previewImgLayout = Utils.findRequiredView(source, R.id.preview_img_layout, "field 'previewImgLayout'");
        target.preImg = Utils.findRequiredViewAsType(source, R.id.pre_img, "field 'preImg'", ImageView.class);
        target.previewMaskLayout = Utils.findRequiredView(source, R.id.preview_mask_layout, "field 'previewMaskLayout'");
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
        target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'mMainContainer'", InterceptClickRelative.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUnreadCount = null;
        target.mBackLayout = null;
        target.mTitleLayout = null;
        target.previewImgLayout = null;
        target.preImg = null;
        target.previewMaskLayout = null;
        target.mTitleTv = null;
        target.mMainContainer = null;

        backLayoutView.setOnClickListener(null);
        backLayoutView = null;

        this.target = null;
    }
}
