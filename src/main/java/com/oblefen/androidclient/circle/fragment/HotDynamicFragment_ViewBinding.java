/*
 * Binds HotDynamicFragment's list, refresh layout, message text, loading bar and empty text to
 * their layout ids; each lookup is required and throws if the id is missing from source. No
 * listeners are set here; the fragment wires them itself.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.AutoVisibleTextView;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class HotDynamicFragment_ViewBinding<T extends HotDynamicFragment> implements Unbinder {
  protected T target;

  public HotDynamicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listViewExtensionFooter = Utils.findRequiredViewAsType(source, R.id.hot_dynamic_list_view, "field 'listViewExtensionFooter'", ListViewExtensionFooter.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
    target.mMsgView = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mMsgView'", AutoVisibleTextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.pbar_loading, "field 'mLoading'", ProgressBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields drops its references to the destroyed hierarchy.
    target.listViewExtensionFooter = null;
    target.mPullToRefreshLayout = null;
    target.mMsgView = null;
    target.mLoading = null;
    target.emptyView = null;

    this.target = null;
  }
}
