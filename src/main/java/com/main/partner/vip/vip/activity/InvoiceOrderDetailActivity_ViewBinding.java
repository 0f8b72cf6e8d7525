/*
 * Binds InvoiceOrderDetailActivity's list, refresh layout and scroll-back layout to views in the
 * inflated source, and clears them on unbind, following ButterKnife's Unbinder contract. The
 * constructor belongs on the UI thread after inflation, and until it runs those activity fields
 * are null.
 */
package com.main.partner.vip.vip.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class InvoiceOrderDetailActivity_ViewBinding implements Unbinder {
  private InvoiceOrderDetailActivity target;

  @UiThread
  public InvoiceOrderDetailActivity_ViewBinding(InvoiceOrderDetailActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view,
        "field 'mListView'", ListViewExtensionFooter.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout,
        "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout,
        "field 'mScrollBackLayout'", AutoScrollBackLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceOrderDetailActivity target = this.target;
    // A second unbind throws instead of nulling the fields again; target is cleared before the
    // fields so the check holds for any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefreshLayout = null;
    target.mScrollBackLayout = null;
  }
}
