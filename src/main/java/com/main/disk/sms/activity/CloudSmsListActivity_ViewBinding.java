/*
 * Butter Knife view binding for CloudSmsListActivity: the constructor finds four required views in
 * the source view by id and assigns them to the activity's fields, and unbind sets those fields
 * back to null.
 */
package com.main.disk.sms.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class CloudSmsListActivity_ViewBinding implements Unbinder {
    private CloudSmsListActivity target;

    @UiThread
    public CloudSmsListActivity_ViewBinding(CloudSmsListActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another type; the quoted field
        // name appears in that error.
        target.mScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'mScrollBackLayout'", AutoScrollBackLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.smsRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty_view, "field 'mEmptyLayout'", FrameLayout.class);
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvEmptyText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudSmsListActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollBackLayout = null;
        target.mRecyclerView = null;
        target.mEmptyLayout = null;
        target.tvEmptyText = null;
    }
}
