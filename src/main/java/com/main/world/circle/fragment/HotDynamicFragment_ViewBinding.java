/*
 * Attaches HotDynamicFragment's five view fields to their layout ids inside a given root view, and
 * clears them again on unbind.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.circle.view.AutoVisibleTextView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class HotDynamicFragment_ViewBinding implements Unbinder {
  private HotDynamicFragment target;

  @UiThread
  public HotDynamicFragment_ViewBinding(HotDynamicFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five views.
    target.listViewExtensionFooter = Utils.findRequiredViewAsType(source, R.id.hot_dynamic_list_view, "field 'listViewExtensionFooter'", ListViewExtensionFooter.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
    target.mMsgView = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mMsgView'", AutoVisibleTextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.pbar_loading, "field 'mLoading'", ProgressBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotDynamicFragment target = this.target;
    // A second unbind throws because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null; loadIfEmpty and refreshData check for that,
    // while the other methods that touch views do not.
    target.listViewExtensionFooter = null;
    target.mPullToRefreshLayout = null;
    target.mMsgView = null;
    target.mLoading = null;
    target.emptyView = null;
  }
}
