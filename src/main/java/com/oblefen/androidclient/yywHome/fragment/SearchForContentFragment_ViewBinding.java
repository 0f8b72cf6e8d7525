/*
 * Assigns SearchForContentFragment's two text views and recycler view from views found in the
 * given root. Each id is required, so a missing view throws at construction, and the message names
 * the quoted field. unbind clears the three fields and the target, and calling it a second time
 * throws IllegalStateException.
 */
package com.oblefen.androidclient.yywHome.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SearchForContentFragment_ViewBinding<T extends SearchForContentFragment> implements Unbinder {
  protected T target;

  public SearchForContentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mFocusView = Utils.findRequiredViewAsType(source, R.id.tv_focus_circle, "field 'mFocusView'", TextView.class);
    target.mCreateCircleView = Utils.findRequiredViewAsType(source, R.id.tv_create_circle, "field 'mCreateCircleView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFocusView = null;
    target.mCreateCircleView = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
