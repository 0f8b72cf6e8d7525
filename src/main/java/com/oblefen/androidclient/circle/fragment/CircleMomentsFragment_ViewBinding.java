/*
 * Finds the indicator strip, view pager and indicator layout by id in the given root view and
 * stores them in a CircleMomentsFragment's fields; unbind clears those fields again.
 */
package com.oblefen.androidclient.circle.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingTabStrip;

public class CircleMomentsFragment_ViewBinding<T extends CircleMomentsFragment> implements Unbinder {
  protected T target;

  public CircleMomentsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tv_page_indicator, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mIndicLayout = Utils.findRequiredView(source, R.id.indic_layout, "field 'mIndicLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because the target is cleared below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
    target.mIndicLayout = null;

    this.target = null;
  }
}
