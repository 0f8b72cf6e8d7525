/*
 * Connects VipCouponListFragment to its layout. The constructor looks up five views in the given
 * root and stores them in the fragment's bound fields. unbind nulls those fields and drops the
 * target. The bindings must be made after the layout is inflated and cleared at most once.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class VipCouponListFragment_ViewBinding implements Unbinder {
    private VipCouponListFragment target;

    @UiThread
    public VipCouponListFragment_ViewBinding(VipCouponListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or has a different
        // view type, so layout changes fail here and not later.
        target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_vip_count_transfer, "field 'tvTransfer'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mEmptyView'", CommonEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipCouponListFragment target = this.target;
        // A second unbind call throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTransfer = null;
        target.listView = null;
        target.mPullToRefreshLayout = null;
        target.autoScrollBackLayout = null;
        target.mEmptyView = null;
    }
}
