/*
 * Binds a CategoryFragment's views from an inflated layout and releases them again. The
 * constructor looks up the grid, the manager button and the container by id, assigns them to the
 * fragment's fields, and forwards grid item clicks to the fragment's onItemClick. unbind clears
 * those fields and the click listener. The constructor must run first, and unbind may run only
 * once after it.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  private View gridView;

  public CategoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gv_category, "field 'mCategoryGv' and method 'onItemClick'");
    target.mCategoryGv = Utils.castView(view, R.id.gv_category, "field 'mCategoryGv'", GridView.class);
    // The grid is also kept here so that unbind can still detach its click listener after the
    // fragment's field has been set to null.
    gridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    target.mManagerButton = Utils.findRequiredView(source, R.id.line_circle_mgr_btn, "field 'mManagerButton'");
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCategoryGv = null;
    target.mManagerButton = null;
    target.containt = null;

    ((AdapterView<?>) gridView).setOnItemClickListener(null);
    gridView = null;

    this.target = null;
  }
}
