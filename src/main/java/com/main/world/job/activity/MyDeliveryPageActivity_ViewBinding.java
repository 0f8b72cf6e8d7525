/*
 * Connects MyDeliveryPageActivity's tab strip and ViewPager fields to the views with matching ids
 * under a root view, and clears them on unbind. Each lookup fails if the view is missing or has
 * another type.
 */
package com.main.world.job.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStrip;
import com.oblefen.androidclient.R;

public class MyDeliveryPageActivity_ViewBinding implements Unbinder {
  private MyDeliveryPageActivity target;

  @UiThread
  public MyDeliveryPageActivity_ViewBinding(MyDeliveryPageActivity target, View source) {
    this.target = target;

    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeliveryPageActivity target = this.target;
    // Unbinding twice throws, because the first call has already released the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabStrip = null;
    target.viewPager = null;
  }
}
