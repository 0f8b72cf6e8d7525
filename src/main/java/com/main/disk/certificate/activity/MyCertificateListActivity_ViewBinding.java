/*
 * Assigns the six bound view fields of MyCertificateListActivity from the inflated layout and
 * clears them again on unbind. Each lookup uses findRequiredViewAsType, which throws if a view id
 * is missing or has the wrong type, so the layout must contain all six. After unbind the
 * activity's fields are null, which is why code such as setEmptyVisible checks them before use.
 */
package com.main.disk.certificate.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.FloatingActionCardView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MyCertificateListActivity_ViewBinding implements Unbinder {
    private MyCertificateListActivity target;

    @UiThread
    public MyCertificateListActivity_ViewBinding(MyCertificateListActivity target, View source) {
        this.target = target;

        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_certificate_list, "field 'recyclerView'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_empty_view, "field 'mEmptyLayout'", FrameLayout.class);
        target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvEmptyView'", TextView.class);
        target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floating_action_button, "field 'floatingActionButton'", FloatingActionCardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCertificateListActivity target = this.target;
        // unbind may run only once; target is nulled below, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared, so the activity holds no view
        // references after unbind.
        target.scrollBackLayout = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.mEmptyLayout = null;
        target.tvEmptyView = null;
        target.floatingActionButton = null;
    }
}
