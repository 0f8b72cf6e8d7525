/*
 * Connects a MusicCategoryViewHolder to the icon, title, count, short divider line and red-dot
 * views of a category row. The constructor fills each holder field from the source view by id, and
 * unbind clears those fields along with its own target reference.
 */
package com.main.disk.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.EnhancedRedCircleView;
import com.oblefen.androidclient.R;

public class MusicCategoryAlbumListAdapterV1$MusicCategoryViewHolder_ViewBinding implements Unbinder {
    private MusicCategoryAlbumListAdapterV1.MusicCategoryViewHolder target;

    @UiThread
    public MusicCategoryAlbumListAdapterV1$MusicCategoryViewHolder_ViewBinding(MusicCategoryAlbumListAdapterV1.MusicCategoryViewHolder target, View source) {
        this.target = target;

        target.mIconIv = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
        target.mCountTv = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCountTv'", TextView.class);
        // The divider is needed only as a plain View, so it is fetched without a type cast.
        target.lineShort = Utils.findRequiredView(source, R.id.line_short, "field 'lineShort'");
        target.rcvRedDot = Utils.findRequiredViewAsType(source, R.id.rcv_red_dot, "field 'rcvRedDot'", EnhancedRedCircleView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MusicCategoryAlbumListAdapterV1.MusicCategoryViewHolder target = this.target;
        // A second unbind call finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIconIv = null;
        target.mTitleTv = null;
        target.mCountTv = null;
        target.lineShort = null;
        target.rcvRedDot = null;
    }
}
