/*
 * Connects the order-list fragment's annotated view fields to views in its inflated layout and
 * releases them again. The constructor looks up each view by id and type in source. A missing id
 * or a wrong type makes ButterKnife's required lookups throw. unbind nulls the same five fields so
 * the fragment keeps no views after teardown.
 */
package com.main.world.equity.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class EquityOrderListFragment_ViewBinding implements Unbinder {
    private EquityOrderListFragment target;

    @UiThread
    public EquityOrderListFragment_ViewBinding(EquityOrderListFragment target, View source) {
        this.target = target;

        target.emptyText = Utils.findRequiredViewAsType(source, R.id.text, "field 'emptyText'", TextView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EquityOrderListFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyText = null;
        target.emptyLayout = null;
        target.listView = null;
        target.refreshLayout = null;
        target.scrollBackLayout = null;
    }
}
