/*
 * Looks up recycler_view, empty_layout and text in the given root view and stores them in
 * HomeTagSearchFragment's fields, and unbind sets them back to null. Butter Knife's findRequired
 * calls throw if a view is missing or of another type.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.tag.utils.TRecyclerView;
import com.oblefen.androidclient.R;

public class HomeTagSearchFragment_ViewBinding implements Unbinder {
  private HomeTagSearchFragment target;

  @UiThread
  public HomeTagSearchFragment_ViewBinding(HomeTagSearchFragment target, View source) {
    this.target = target;

    target.mTRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mTRecyclerView'", TRecyclerView.class);
    target.empty_layout = Utils.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'emptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTagSearchFragment target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTRecyclerView = null;
    target.empty_layout = null;
    target.emptyTextView = null;
  }
}
