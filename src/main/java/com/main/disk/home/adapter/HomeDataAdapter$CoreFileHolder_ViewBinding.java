/*
 * Wires the views of a CoreFileHolder through ButterKnife and clears them in unbind. All ids are
 * required except tv_more, so this holder can serve layouts with or without that text. A missing
 * required id fails at construction with an IllegalStateException naming the field.
 */
package com.main.disk.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeDataAdapter$CoreFileHolder_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, which uses null to refuse a second call.
     */
    private HomeDataAdapter$CoreFileHolder holder;

    @UiThread
    public HomeDataAdapter$CoreFileHolder_ViewBinding(HomeDataAdapter$CoreFileHolder holder, View source) {
        this.holder = holder;
        holder.rl_content_layout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rl_content_layout'");
        holder.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
        holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        holder.tvType = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'tvType'", TextView.class);
        holder.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        // Optional lookup: tvMore is null when the layout has no tv_more, which is why the holder
        // checks it before every use.
        holder.tvMore = Utils.findOptionalViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        holder.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeDataAdapter$CoreFileHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this point a repeated unbind throws instead of nulling the fields twice.
        this.holder = null;
        holder.rl_content_layout = null;
        holder.mDate = null;
        holder.ivIcon = null;
        holder.tvType = null;
        holder.space = null;
        holder.tvMore = null;
        holder.rvContent = null;
    }
}
