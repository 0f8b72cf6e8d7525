/*
 * Wires the views of a LifeModuleFragment from its inflated layout into the fragment's fields, and
 * releases them again. The constructor looks each id up under source and casts it to the field's
 * type, and Butter Knife throws if a required view is absent. unbind drops the target first and
 * then nulls every bound field, so a second unbind call fails.
 */
package com.main.life.lifetime.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class LifeModuleFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between binding and unbind; null means the bindings were already cleared.
     */
    private LifeModuleFragment target;

    @UiThread
    public LifeModuleFragment_ViewBinding(LifeModuleFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PinnedHeaderListViewExtensionFooter.class);
        target.mScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'mScrollBackLayout'", AutoScrollBackLayout.class);
        // Uses the platform's android.R.id.empty rather than an app id, so the layout must declare
        // that id for this lookup to succeed.
        target.mEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmptyView'", CommonEmptyView.class);
        target.mViewDivider = Utils.findRequiredViewAsType(source, R.id.view_divider, "field 'mViewDivider'", TextView.class);
        target.legendDefaultEmptyView = Utils.findRequiredViewAsType(source, R.id.lde_network, "field 'legendDefaultEmptyView'", LegendDefaultEmptyView.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.mDataLine = Utils.findRequiredView(source, R.id.line_data, "field 'mDataLine'");
        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LifeModuleFragment target = this.target;
        // Guards against a repeated unbind, which would otherwise silently null fields of a
        // fragment that may have been rebound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the guard above trips on any later call.
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mListView = null;
        target.mScrollBackLayout = null;
        target.mEmptyView = null;
        target.mViewDivider = null;
        target.legendDefaultEmptyView = null;
        target.mDataLine = null;
        target.btnRefresh = null;

    }
}
