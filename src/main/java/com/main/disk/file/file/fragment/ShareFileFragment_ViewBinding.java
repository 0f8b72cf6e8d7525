/*
 * Looks up the share-file fragment's ListView, AutoScrollBackLayout and SwipeRefreshLayout by id
 * in its root view and stores them on the fragment. unbind sets all three back to null and refuses
 * a second call.
 */
package com.main.disk.file.file.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class ShareFileFragment_ViewBinding implements Unbinder {
  private ShareFileFragment target;

  public ShareFileFragment_ViewBinding(ShareFileFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
    // As with the two lookups above, a missing id or a view of another type makes the constructor
    // throw, which leaves the later fields unset.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShareFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.scrollBackLayout = null;
    target.pullToRefreshLayout = null;
  }
}
