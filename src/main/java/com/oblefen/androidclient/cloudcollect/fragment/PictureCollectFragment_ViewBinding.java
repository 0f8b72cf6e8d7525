/*
 * Butter Knife binding for PictureCollectFragment. The constructor finds the list view,
 * pull-to-refresh layout, root layout, empty view and scroll-back layout in the inflated view and
 * assigns them to the fragment's fields. Each lookup is required, so a missing id fails the
 * binding. A view of the wrong type also fails, except the empty view, which is bound as a plain
 * View with no type check. unbind clears all five fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class PictureCollectFragment_ViewBinding<T extends PictureCollectFragment> implements Unbinder {
  protected T target;

  public PictureCollectFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.photo_listview, "field 'mListView'", PinnedHeaderListView.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mPullToRefreshLayout = null;
    target.root_layout = null;
    target.emptyView = null;
    target.autoScrollBackLayout = null;

    this.target = null;
  }
}
