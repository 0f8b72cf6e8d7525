/*
 * Binds the views of a DynamicChildFragment's layout to its fields and clears them again. The
 * constructor finds four views by id inside source, each required and cast to its field's type.
 * unbind nulls the same four fields, must come after the constructor, and may run only once.
 */
package com.main.life.lifetime.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class DynamicChildFragment_ViewBinding implements Unbinder {
  private DynamicChildFragment target;

  @UiThread
  public DynamicChildFragment_ViewBinding(DynamicChildFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", FloatingActionListViewExtensionFooter.class);
    target.mScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'mScrollBackLayout'", AutoScrollBackLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmptyView'", CommonEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicChildFragment target = this.target;
    // A second unbind finds target null and throws here, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mScrollBackLayout = null;
    target.mEmptyView = null;
  }
}
