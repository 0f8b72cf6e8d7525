/*
 * Wires the views of a PublishHomerHolder through ButterKnife and clears them in unbind. Every
 * lookup is required, including tv_title and tv_content, so this holder needs a layout that has
 * both. A missing id fails at construction with an IllegalStateException naming the field.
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

public class HomeDataAdapter$PublishHomerHolder_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; unbind treats null as already cleared.
     */
    private HomeDataAdapter$PublishHomerHolder holder;

    @UiThread
    public HomeDataAdapter$PublishHomerHolder_ViewBinding(HomeDataAdapter$PublishHomerHolder holder, View source) {
        this.holder = holder;
        holder.rl_content_layout = Utils.findRequiredView(source, R.id.rl_content_layout, "field 'rl_content_layout'");
        holder.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
        holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // mIvMore is bound as a plain View from the tv_user_follow id.
        holder.mIvMore = Utils.findRequiredView(source, R.id.tv_user_follow, "field 'mIvMore'");
        holder.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
        holder.tvType = Utils.findRequiredViewAsType(source, R.id.tv_filter_2nd, "field 'tvType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeDataAdapter$PublishHomerHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this a second unbind call throws, so each binding is cleared once.
        this.holder = null;
        holder.rl_content_layout = null;
        holder.mDate = null;
        holder.ivIcon = null;
        holder.tvTitle = null;
        holder.tvContent = null;
        holder.mIvMore = null;
        holder.space = null;
        holder.tvType = null;
    }
}
