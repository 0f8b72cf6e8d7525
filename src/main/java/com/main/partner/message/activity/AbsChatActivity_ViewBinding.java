/*
 * Binds AbsChatActivity's annotated view fields to views found under a given root, and routes
 * clicks on the back layout to onBackLayoutClick. The constructor must run before those fields are
 * used; unbind clears them all and may be called only once.
 */
package com.main.partner.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.partner.message.view.InterceptClickRelative;
import com.oblefen.androidclient.R;

public class AbsChatActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks the bindings as cleared.
     */
    private AbsChatActivity target;

    @UiThread
    public AbsChatActivity_ViewBinding(final AbsChatActivity target, View source) {
        this.target = target;

        target.mUnreadCount = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'mUnreadCount'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back_layout, "field 'mBackLayout' and method 'onBackLayoutClick'");
        target.mBackLayout = Utils.castView(view, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
        backLayoutView = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap cannot run
        // onBackLayoutClick twice.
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
        target.mUnreadLayout = Utils.findRequiredView(source, R.id.unread_layout, "field 'mUnreadLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AbsChatActivity target = this.target;
        // A second unbind throws here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUnreadCount = null;
        target.mBackLayout = null;
        target.mTitleLayout = null;
        target.previewImgLayout = null;
        target.preImg = null;
        target.previewMaskLayout = null;
        target.mTitleTv = null;
        target.mMainContainer = null;
        target.mUnreadLayout = null;

        // Removing the listener keeps the view from holding onto the activity.
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;

    }

    /**
     * Kept so unbind can clear the click listener it set.
     */
    private View backLayoutView;
}
