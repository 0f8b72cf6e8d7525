/*
 * Finds the required recycler view in the given root and assigns it to HomeUserInfoFragment's
 * field; construction fails if the layout lacks that id. unbind nulls the field and the target, so
 * a second call throws IllegalStateException.
 */
package com.oblefen.androidclient.yywHome.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeUserInfoFragment_ViewBinding<T extends HomeUserInfoFragment> implements Unbinder {
  protected T target;

  public HomeUserInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
