/*
 * Finds the scroll-back layout, list, refresh layout, empty text and empty layout in the root view
 * by id and stores them in the fragment's fields. A required view missing from the layout makes
 * binding fail with an exception. unbind nulls all five fields and the target, and throws
 * IllegalStateException if it is called a second time.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleTypeRightListFragment_ViewBinding<T extends CircleTypeRightListFragment> implements Unbinder {
  protected T target;

  public CircleTypeRightListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    // The list is looked up under android.R.id.list, the id ListFragment itself uses for its list,
    // and is typed as ListViewExtensionFooter.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListViewExtensionFooter.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'emptyTextView'", TextView.class);
    target.empty_layout = Utils.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autoScrollBackLayout = null;
    target.mListView = null;
    target.mRefreshLayout = null;
    target.emptyTextView = null;
    target.empty_layout = null;

    this.target = null;
  }
}
