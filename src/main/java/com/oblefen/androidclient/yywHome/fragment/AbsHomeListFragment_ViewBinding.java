/*
 * Binds the fragment's four view fields from the inflated layout and clears them again on unbind.
 * The list, container and scroll-back layout are looked up as required; the refresh layout is
 * optional, which is why the fragment null-checks it.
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

public class AbsHomeListFragment_ViewBinding<T extends AbsHomeListFragment> implements Unbinder {
  protected T target;

  public AbsHomeListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_home, "field 'mListView'",
        ListViewExtensionFooter.class);
    // Optional lookup: a layout without this id leaves the field null instead of failing.
    target.swipeRefreshLayout =
        Utils.findOptionalViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'",
            SwipeRefreshLayout.class);
    target.abs_list_container = Utils.findRequiredViewAsType(source, R.id.abs_list_container,
        "field 'abs_list_container'", FrameLayout.class);
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout,
        "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.swipeRefreshLayout = null;
    target.abs_list_container = null;
    target.autoScrollBackLayout = null;

    this.target = null;
  }
}
