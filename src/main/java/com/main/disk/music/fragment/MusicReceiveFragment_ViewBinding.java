package com.main.disk.music.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * Fills the refresh layout, empty view and list fields of a MusicReceiveFragment from its layout,
 * and clears them on unbind. No listeners are attached, so unbind only nulls the fields. A second
 * unbind throws.
 */
public class MusicReceiveFragment_ViewBinding implements Unbinder {
  private MusicReceiveFragment target;

  @UiThread
  public MusicReceiveFragment_ViewBinding(MusicReceiveFragment target, View source) {
    this.target = target;

    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicReceiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshLayout = null;
    target.mEmptyView = null;
    target.mListView = null;
  }
}
