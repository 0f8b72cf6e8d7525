/*
 * Binds the goods list fragment's RecyclerView, empty placeholder, refresh layout, scroll-back
 * layout and empty-text label by id, and nulls them on unbind. The placeholder is taken as a plain
 * View, while the others are checked against their classes at bind time.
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

public class EquityGoodsListFragment_ViewBinding implements Unbinder {
    private EquityGoodsListFragment target;

    @UiThread
    public EquityGoodsListFragment_ViewBinding(EquityGoodsListFragment target, View view) {
        this.target = target;

        target.goodsList = Utils.findRequiredViewAsType(view, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
        target.emptyLayout = Utils.findRequiredView(view, R.id.empty_layout, "field 'emptyLayout'");
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.scrollBackLayout = Utils.findRequiredViewAsType(view, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(view, R.id.text, "field 'emptyText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing target before the fields means a repeated unbind throws "Bindings already
        // cleared." instead of passing silently.
        EquityGoodsListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fields are nulled so they no longer hold the detached view tree.
        target.goodsList = null;
        target.emptyLayout = null;
        target.refreshLayout = null;
        target.scrollBackLayout = null;
        target.emptyText = null;
    }
}
