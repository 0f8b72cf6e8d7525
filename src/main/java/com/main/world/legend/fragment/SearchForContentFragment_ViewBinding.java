/*
 * Butter Knife binder for SearchForContentFragment. The constructor finds the create-circle
 * TextView and the RecyclerView in the given root view and assigns them, throwing if an id is
 * absent or has the wrong type. unbind nulls both fields and may run only once.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SearchForContentFragment_ViewBinding implements Unbinder {
  private SearchForContentFragment target;

  @UiThread
  public SearchForContentFragment_ViewBinding(SearchForContentFragment target, View source) {
    this.target = target;

    target.mCreateCircleView = Utils.findRequiredViewAsType(source, R.id.tv_create_circle, "field 'mCreateCircleView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchForContentFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreateCircleView = null;
    target.mRecyclerView = null;
  }
}
