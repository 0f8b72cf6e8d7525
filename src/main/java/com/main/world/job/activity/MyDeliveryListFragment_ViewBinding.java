/*
 * Connects MyDeliveryListFragment's four view fields to the views with matching ids under a given
 * root view, and clears them again on unbind. The constructor fills each field with
 * Utils.findRequiredViewAsType, which fails when a view is missing or has another type. unbind
 * releases the target first, so the bindings can be cleared only once.
 */
package com.main.world.job.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MyDeliveryListFragment_ViewBinding implements Unbinder {
  private MyDeliveryListFragment target;

  @UiThread
  public MyDeliveryListFragment_ViewBinding(MyDeliveryListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_home, "field 'mListView'", ListViewExtensionFooter.class);
    target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeliveryListFragment target = this.target;
    // A second unbind finds the target already released and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.refreshLayout = null;
    target.mListView = null;
    target.scrollBackLayout = null;
    target.mEmptyView = null;
  }
}
