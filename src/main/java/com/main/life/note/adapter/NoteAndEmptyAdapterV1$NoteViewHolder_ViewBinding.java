/*
 * ButterKnife binding for the flat-list note holder. The constructor assigns the six looked-up
 * views to the holder's fields, and unbind clears them once.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class NoteAndEmptyAdapterV1$NoteViewHolder_ViewBinding implements Unbinder {
    private NoteAndEmptyAdapterV1$NoteViewHolder holder;

    @UiThread
    public NoteAndEmptyAdapterV1$NoteViewHolder_ViewBinding(NoteAndEmptyAdapterV1$NoteViewHolder holder, View source) {
        this.holder = holder;

        // Every view is required, so a missing id or a wrong view type in the row layout makes
        // construction fail.
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
        holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        holder.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        holder.clIcon = Utils.findRequiredView(source, R.id.cl_icon, "field 'clIcon'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws, because the holder reference is cleared on the first call.
        NoteAndEmptyAdapterV1$NoteViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        // Nulling the fields means the holder no longer references the row's views.
        holder.tvTitle = null;
        holder.tvDesc = null;
        holder.ivIcon = null;
        holder.tvTime = null;
        holder.tvCategory = null;
        holder.clIcon = null;
    }
}
