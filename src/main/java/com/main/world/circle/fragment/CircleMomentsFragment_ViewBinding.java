/*
 * Binds CircleMomentsFragment's tab strip, pager and indicator container from the root view in the
 * constructor, and clears all three fields on unbind. unbind may run only once: it nulls target,
 * and a second call throws.
 */
package com.main.world.circle.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStrip;
import com.oblefen.androidclient.R;

public class CircleMomentsFragment_ViewBinding implements Unbinder {
  private CircleMomentsFragment target;

  @UiThread
  public CircleMomentsFragment_ViewBinding(CircleMomentsFragment target, View source) {
    this.target = target;

    // The findRequiredView lookups throw when an id is missing from the layout or the view has
    // another type, so the layout must contain all three ids.
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tv_page_indicator, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mIndicLayout = Utils.findRequiredView(source, R.id.indic_layout, "field 'mIndicLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMomentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
    target.mIndicLayout = null;
  }
}
