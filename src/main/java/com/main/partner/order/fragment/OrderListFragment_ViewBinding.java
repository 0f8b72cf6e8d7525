/*
 * Fills the four @BindView fields of OrderListFragment with views found by id under a root view,
 * and clears them again on unbind. findRequiredViewAsType throws when a view is missing or has
 * another type, so a layout without these ids fails at bind time, not on first use.
 */
package com.main.partner.order.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private OrderListFragment target;

    @UiThread
    public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
        target.lvListView = Utils.findRequiredViewAsType(source, R.id.lv_list_view, "field 'lvListView'", ListViewExtensionFooter.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListFragment target = this.target;
        // A second unbind throws, because the first one nulled this field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.scrollBackLayout = null;
        target.lvListView = null;
        target.mEmptyView = null;
    }
}
