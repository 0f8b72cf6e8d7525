/*
 * Connects LifeTimelineActivity's tab strip and pager fields to their layout views by id. A
 * missing view or one of the wrong type fails at once.
 */
package com.main.life.lifetime.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.R;

public class LifeTimelineActivity_ViewBinding implements Unbinder {
  private LifeTimelineActivity target;

  @UiThread
  public LifeTimelineActivity_ViewBinding(LifeTimelineActivity target, View source) {
    this.target = target;

    target.mSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'mSlidingTabStrip'", PagerSlidingTabStripWithRedDot.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeTimelineActivity target = this.target;
    // unbind can run only once: the target reference is cleared first, so a later call throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabStrip = null;
    target.mViewPager = null;
  }
}
