/*
 * Binds CircleManageTopicCatgoryFragment's tab strip and pager by id in the constructor. unbind
 * clears both fields and throws if the bindings were already cleared.
 */
package com.main.world.circle.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.R;

public class CircleManageTopicCatgoryFragment_ViewBinding implements Unbinder {
  private CircleManageTopicCatgoryFragment target;

  @UiThread
  public CircleManageTopicCatgoryFragment_ViewBinding(CircleManageTopicCatgoryFragment target,
      View source) {
    this.target = target;

    // Required lookups throw if the id is absent from source or has the wrong view type.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.catgory_tab, "field 'mIndicator'", PagerSlidingTabStripWithRedDot.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_category, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleManageTopicCatgoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind call throw.
    this.target = null;

    target.mIndicator = null;
    target.mPager = null;
  }
}
