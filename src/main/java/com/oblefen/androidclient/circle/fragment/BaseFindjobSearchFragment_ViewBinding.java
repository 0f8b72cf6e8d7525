/*
 * Copies the three views of a BaseFindjobSearchFragment from its inflated layout into the
 * fragment's fields, and clears those fields again on unbind.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;

public class BaseFindjobSearchFragment_ViewBinding<T extends BaseFindjobSearchFragment> implements Unbinder {
  protected T target;

  public BaseFindjobSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.absFindJobSearchListView, "field 'mListView'", ListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autoScrollBackLayout = null;
    target.mListView = null;
    target.empty = null;

    this.target = null;
  }
}
