/*
 * Binds MyDeliveryListActivity's four view fields from a root view and clears them again. The
 * constructor looks up each view by id with findRequiredViewAsType, which fails with the quoted
 * field name if the view is missing or has another type. unbind nulls the fields and may run only
 * once.
 */
package com.main.world.job.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MyDeliveryListActivity_ViewBinding implements Unbinder {
  private MyDeliveryListActivity target;

  public MyDeliveryListActivity_ViewBinding(MyDeliveryListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_home, "field 'mListView'", ListViewExtensionFooter.class);
    target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, androidx.core.R.id.text, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDeliveryListActivity target = this.target;
    // The target reference is dropped before the fields are cleared, so a second unbind finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mListView = null;
    target.scrollBackLayout = null;
    target.mEmptyView = null;
  }
}
