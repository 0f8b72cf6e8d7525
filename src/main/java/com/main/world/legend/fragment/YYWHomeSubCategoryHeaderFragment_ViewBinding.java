/*
 * Butter Knife binding for YYWHomeSubCategoryHeaderFragment. The constructor finds the grid and
 * the banner in the inflated view and assigns them to the fragment's fields, and unbind sets those
 * fields back to null. findRequiredViewAsType fails when either id is missing or its view has
 * another type.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.FlyBanner;
import com.oblefen.androidclient.R;

public class YYWHomeSubCategoryHeaderFragment_ViewBinding implements Unbinder {
  private YYWHomeSubCategoryHeaderFragment target;

  @UiThread
  public YYWHomeSubCategoryHeaderFragment_ViewBinding(YYWHomeSubCategoryHeaderFragment target,
      View source) {
    this.target = target;

    target.homeCategory = Utils.findRequiredViewAsType(source, R.id.home_category, "field 'homeCategory'", GridView.class);
    target.adShowView = Utils.findRequiredViewAsType(source, R.id.ad_show_view, "field 'adShowView'", FlyBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YYWHomeSubCategoryHeaderFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeCategory = null;
    target.adShowView = null;
  }
}
