/*
 * Connects the chat fragment's annotated view fields to views found in a source view, and hooks
 * the back layout click to onBackLayoutClick. Required lookups throw when an id is missing or has
 * the wrong type, and the error names the field being bound. unbind nulls the same fields and
 * removes the click listener, and it can succeed only once per binding.
 */
package com.main.partner.message.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.partner.message.view.InterceptClickRelative;
import com.oblefen.androidclient.R;

public class ResumeChatWrapFragment_ViewBinding implements   Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ResumeChatWrapFragment target;
    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View backLayoutView;

    public ResumeChatWrapFragment_ViewBinding(final ResumeChatWrapFragment target, View source) {
        this.target = target;
        target.mUnreadCount = Utils.findRequiredViewAsType(source, R.id.unread_count, "field 'mUnreadCount'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.back_layout, "field 'mBackLayout' and method 'onBackLayoutClick'");
        target.mBackLayout = Utils.castView(view, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
        backLayoutView = view;
        // The debouncing listener filters out rapid repeated clicks before calling
        // onBackLayoutClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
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

    }

    public void unbind() {
        ResumeChatWrapFragment target = this.target;
        // A second call throws, because target was nulled by the first.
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

        // Removing the listener drops the anonymous click handler, which holds a reference to the
        // fragment.
        this.backLayoutView.setOnClickListener(null);
        this.backLayoutView = null;
    }
}
