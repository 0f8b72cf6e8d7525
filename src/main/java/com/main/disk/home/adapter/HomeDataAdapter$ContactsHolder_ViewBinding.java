/*
 * Looks up the four views of a ContactsHolder by id through ButterKnife, all as required views, so
 * a missing id fails at construction. unbind nulls the four fields again and can run only once.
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

public class HomeDataAdapter$ContactsHolder_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a repeated call.
     */
    private HomeDataAdapter$ContactsHolder holder;

    @UiThread
    public HomeDataAdapter$ContactsHolder_ViewBinding(HomeDataAdapter$ContactsHolder holder, View source) {
        this.holder = holder;
        holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Calling unbind a second time throws, because the stored holder was already set to null
        // by the first call.
        HomeDataAdapter$ContactsHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.ivIcon = null;
        holder.tvDate = null;
        holder.tvTitle = null;
        holder.tvDesc = null;
    }
}
