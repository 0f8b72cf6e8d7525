/*
 * Finds the category grid in the given root view by id and stores it in the fragment's field.
 * unbind clears that field and the target, and a second call throws IllegalStateException.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleTypeManageFragment_ViewBinding<T extends CircleTypeManageFragment> implements Unbinder {
  protected T target;

  public CircleTypeManageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.categoryListview = Utils.findRequiredViewAsType(source, R.id.grid_circle_type, "field 'categoryListview'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoryListview = null;

    this.target = null;
  }
}
