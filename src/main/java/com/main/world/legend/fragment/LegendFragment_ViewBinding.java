/*
 * Butter Knife binder for LegendFragment. The constructor takes the tab strip and the ViewPager
 * from the given root view and fails if either id is missing or has the wrong type; unbind nulls
 * both fields.
 */
package com.main.world.legend.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.R;

public class LegendFragment_ViewBinding implements Unbinder {
  private LegendFragment target;

  @UiThread
  public LegendFragment_ViewBinding(LegendFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStripWithRedDot.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LegendFragment target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.vpMain = null;
  }
}
