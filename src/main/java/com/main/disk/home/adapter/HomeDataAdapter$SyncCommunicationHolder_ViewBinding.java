/*
 * Wires the ten views of a SyncCommunicationHolder through ButterKnife and clears them in unbind.
 * Every lookup is required, so a layout missing any of these ids fails at construction with an
 * IllegalStateException naming the field. The local and cloud panels are bound as plain Views,
 * because the holder only toggles their visibility. unbind may run once, since it nulls the stored
 * holder before clearing the fields.
 */
package com.main.disk.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeDataAdapter$SyncCommunicationHolder_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; null marks the binding as cleared.
     */
    private HomeDataAdapter$SyncCommunicationHolder holder;

    @UiThread
    public HomeDataAdapter$SyncCommunicationHolder_ViewBinding(HomeDataAdapter$SyncCommunicationHolder holder, View source) {
        this.holder = holder;
        holder.rl_content_layout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rl_content_layout'");
        holder.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
        holder.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        holder.contact_status = Utils.findRequiredViewAsType(source, R.id.contact_status, "field 'contact_status'", TextView.class);
        holder.contact_local_record = Utils.findRequiredViewAsType(source, R.id.contact_local_record, "field 'contact_local_record'", TextView.class);
        holder.contact_yun_record = Utils.findRequiredViewAsType(source, R.id.contact_yun_record, "field 'contact_yun_record'", TextView.class);
        // Bound as plain Views; the holder only shows or hides these panels and writes text into
        // the TextViews inside them.
        holder.localLay = Utils.findRequiredView(source, R.id.local_lay, "field 'localLay'");
        holder.cloudLay = Utils.findRequiredView(source, R.id.cloud_lay, "field 'cloudLay'");
        holder.localTag = Utils.findRequiredViewAsType(source, R.id.local_tag, "field 'localTag'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeDataAdapter$SyncCommunicationHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this a repeated unbind call throws instead of clearing again.
        this.holder = null;
        holder.rl_content_layout = null;
        holder.mDate = null;
        holder.space = null;
        holder.ivIcon = null;
        holder.contact_status = null;
        holder.contact_local_record = null;
        holder.contact_yun_record = null;
        holder.localLay = null;
        holder.cloudLay = null;
        holder.localTag = null;
    }
}
