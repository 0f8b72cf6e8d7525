/*
 * Binds the four view fields of InvoiceHistoryActivity from an inflated layout and clears them
 * again, following ButterKnife's Unbinder contract. The constructor runs on the UI thread once the
 * layout exists. unbind may be called only once, and afterwards the activity's view fields are
 * null.
 */
package com.main.partner.vip.vip.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class InvoiceHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it doubles as the flag that unbind checks to
   * reject a second call.
   */
  private InvoiceHistoryActivity target;

  @UiThread
  public InvoiceHistoryActivity_ViewBinding(InvoiceHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted string names the field in that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view,
        "field 'mListView'", ListViewExtensionFooter.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout,
        "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout,
        "field 'mScrollBackLayout'", AutoScrollBackLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'",
        LegendDefaultEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefreshLayout = null;
    target.mScrollBackLayout = null;
    target.mLayoutEmpty = null;
  }
}
