/*
 * Connects the location-list fragment to its layout. The constructor looks up four required views
 * by id and stores them in the fragment's fields, failing if any is missing or has the wrong type.
 * unbind clears those fields, which is what makes the fragment's null checks in showLocations
 * work.
 */
package com.melverel.photobackup2.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class PhotoLocationListFragment_ViewBinding<T extends PhotoLocationListFragment> implements Unbinder {
  protected T target;

  public PhotoLocationListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is released at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autoScrollBackLayout = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.root_layout = null;

    // Dropping the target lets the fragment be collected, and it marks these bindings as spent.
    this.target = null;
  }
}
