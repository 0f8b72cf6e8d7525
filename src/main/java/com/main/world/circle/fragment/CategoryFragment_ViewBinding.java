/*
 * Binds CategoryFragment's grid, manager button and container from the inflated view, and forwards
 * grid item clicks to the fragment's onItemClick; unbind reverses both. Each lookup uses the
 * required form, so a missing view id fails binding instead of leaving a null field.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  private View gridItemClickView;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.mCategoryGv = Utils.castView(view = Utils.findRequiredView(source, R.id.gv_category, "field 'mCategoryGv' and method 'onItemClick'"), R.id.gv_category, "field 'mCategoryGv'", GridView.class);
    // Keeps the grid so unbind can detach the click listener later.
    gridItemClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.mManagerButton = Utils.findRequiredView(source, R.id.line_circle_mgr_btn, "field 'mManagerButton'");
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind call throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryGv = null;
    target.mManagerButton = null;
    target.containt = null;

    ((AdapterView<?>) gridItemClickView).setOnItemClickListener(null);
    gridItemClickView = null;
  }
}
