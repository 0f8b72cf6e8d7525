/*
 * Butterknife view binding for HomeMyCirclesFragment. The constructor looks up the scroll-back
 * layout, list, swipe-refresh layout and list container by id in the root view and stores them in
 * the fragment's fields, throwing if one is missing or has the wrong type. unbind sets those
 * fields back to null and drops the target, so a second call throws IllegalStateException, and the
 * fragment must not use these views after unbinding.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class HomeMyCirclesFragment_ViewBinding<T extends HomeMyCirclesFragment> implements Unbinder {
  protected T target;

  public HomeMyCirclesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_home, "field 'mListView'", ListViewExtensionFooter.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.abs_list_container = Utils.findRequiredViewAsType(source, R.id.abs_list_container, "field 'abs_list_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autoScrollBackLayout = null;
    target.mListView = null;
    target.swipeRefreshLayout = null;
    target.abs_list_container = null;

    this.target = null;
  }
}
