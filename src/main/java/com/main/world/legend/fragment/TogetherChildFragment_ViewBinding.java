/*
 * Connects TogetherChildFragment's tab list and pager fields to views found by id in a root view,
 * and clears them on unbind. Lookup fails when a view is missing or of another type. unbind throws
 * IllegalStateException if the bindings were already cleared, so it must run at most once per
 * instance.
 */
package com.main.world.legend.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TogetherChildFragment_ViewBinding implements Unbinder {
  private TogetherChildFragment target;

  @UiThread
  public TogetherChildFragment_ViewBinding(TogetherChildFragment target, View source) {
    this.target = target;

    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.vpLegend = Utils.findRequiredViewAsType(source, R.id.vp_legend, "field 'vpLegend'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTab = null;
    target.vpLegend = null;
  }
}
