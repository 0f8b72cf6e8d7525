/*
 * Fills TogetherFragmentV1's three view fields from a root view by id and sets them to null on
 * unbind. Each lookup is a required one, so a layout without one of the ids fails at bind time.
 */
package com.main.world.legend.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.MainTopView;
import com.oblefen.androidclient.R;

public class TogetherFragmentV1_ViewBinding implements Unbinder {
  private TogetherFragmentV1 target;

  @UiThread
  public TogetherFragmentV1_ViewBinding(TogetherFragmentV1 target, View source) {
    this.target = target;

    target.mtvTop = Utils.findRequiredViewAsType(source, R.id.mtv_top, "field 'mtvTop'", MainTopView.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
    target.rvFloatingTab = Utils.findRequiredViewAsType(source, R.id.rv_floating_tab, "field 'rvFloatingTab'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherFragmentV1 target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvTop = null;
    target.vpMain = null;
    target.rvFloatingTab = null;
  }
}
