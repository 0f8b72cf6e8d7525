/*
 * Binds a push notice row's four views by looking up each id in the root view and casting it to
 * its type, including the custom EnhancedRedCircleView badge. unbind nulls all four fields and
 * drops the holder reference, and it can be called only once.
 */
package com.main.push.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.EnhancedRedCircleView;
import com.oblefen.androidclient.R;

public class PushNoticeAdapter$PushNoticeViewHolder_ViewBinding implements Unbinder {
    private PushNoticeAdapter$PushNoticeViewHolder target;

    @UiThread
    public PushNoticeAdapter$PushNoticeViewHolder_ViewBinding(PushNoticeAdapter$PushNoticeViewHolder target, View source) {
        this.target = target;

        target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
        // The count id must refer to an EnhancedRedCircleView in the layout, or the typed lookup
        // fails.
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", EnhancedRedCircleView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PushNoticeAdapter$PushNoticeViewHolder target = this.target;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFace = null;
        target.count = null;
        target.tvTitle = null;
        target.tvTime = null;
    }
}
