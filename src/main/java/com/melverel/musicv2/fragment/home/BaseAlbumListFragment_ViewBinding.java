/*
 * Finds the five views BaseAlbumListFragment needs by id in a root view and assigns them to its
 * fields; unbind sets them back to null.
 */
package com.melverel.musicv2.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.musicv2.view.ExtendFooterListView;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class BaseAlbumListFragment_ViewBinding<T extends BaseAlbumListFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws when the id is missing or the view has the wrong type, so a layout without
   * any of these views fails here.
   */
  public BaseAlbumListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ExtendFooterListView.class);
    target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mEmptyText'", TextView.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.scrollBackLayout = null;
    target.pullToRefreshLayout = null;
    target.mEmptyText = null;
    target.emptyLayout = null;

    this.target = null;
  }
}
