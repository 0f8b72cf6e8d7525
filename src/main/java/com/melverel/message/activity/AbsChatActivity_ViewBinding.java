/*
 * Connects the activity's annotated view fields to views found in a given root and attaches a
 * click handler on the back layout that calls onBackLayoutClick. The constructor fills the fields,
 * and unbind clears them together with the listener.
 */
package com.melverel.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.message.view.InterceptClickRelative;

public class AbsChatActivity_ViewBinding<T extends AbsChatActivity> implements Unbinder {
    protected T target;
    private View backLayoutView;

    /**
     * Each required lookup fails with an error that names the field when the view is missing from
     * source.
     */
    public AbsChatActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mUnreadCount = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'mUnreadCount'", TextView.class);
        View backLayout = Utils.findRequiredView(source, R.id.back_layout, "field 'mBackLayout' and method 'onBackLayoutClick'");
        target.mBackLayout = Utils.castView(backLayout, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
        backLayoutView = backLayout;
        // The debouncing listener filters rapid repeat clicks before calling the target.
        backLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackLayoutClick();
            }
        });
        target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.previewImgLayout = Utils.findRequiredView(source, R.id.preview_img_layout, "field 'previewImgLayout'");
        target.preImg = Utils.findRequiredViewAsType(source, R.id.pre_img, "field 'preImg'", ImageView.class);
        target.previewMaskLayout = Utils.findRequiredView(source, R.id.preview_mask_layout, "field 'previewMaskLayout'");
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
        target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'mMainContainer'", InterceptClickRelative.class);
        target.mUnreadLayout = Utils.findRequiredView(source, R.id.unread_layout, "field 'mUnreadLayout'");
    }

    @Override
    public void unbind() {
        // Clearing sets target to null, so a second unbind throws IllegalStateException.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mUnreadCount = null;
        target.mBackLayout = null;
        target.mTitleLayout = null;
        target.previewImgLayout = null;
        target.preImg = null;
        target.previewMaskLayout = null;
        target.mTitleTv = null;
        target.mMainContainer = null;
        target.mUnreadLayout = null;

        // Removing the listener drops the click handler's reference to the activity.
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;

        this.target = null;
    }
}
