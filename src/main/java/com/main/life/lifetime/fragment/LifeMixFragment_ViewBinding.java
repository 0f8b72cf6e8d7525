/*
 * Binds the list fragment's five views by ID from the root view when it is built, and clears them
 * on unbind. It must be built after the layout is inflated, because each lookup requires the view
 * to exist with the given type. Unbind works once; a second call finds target null and throws.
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
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class LifeMixFragment_ViewBinding implements Unbinder {
  private LifeMixFragment target;

  @UiThread
  public LifeMixFragment_ViewBinding(LifeMixFragment target, View source) {
    this.target = target;

    // The quoted field description goes into the error raised when the ID is missing or the view
    // has a different type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PinnedHeaderListViewExtensionFooter.class);
    target.mScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'mScrollBackLayout'", AutoScrollBackLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmptyView'", CommonEmptyView.class);
    target.mViewDivider = Utils.findRequiredViewAsType(source, R.id.view_divider, "field 'mViewDivider'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeMixFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mScrollBackLayout = null;
    target.mEmptyView = null;
    target.mViewDivider = null;
  }
}
