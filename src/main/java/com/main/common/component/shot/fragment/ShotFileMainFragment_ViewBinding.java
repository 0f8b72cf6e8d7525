/*
 * ButterKnife binding that assigns the tab strip and the ViewPager from the fragment's root view
 * to its fields and clears them again on unbind.
 */
package com.main.common.component.shot.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.R;

public class ShotFileMainFragment_ViewBinding implements Unbinder {
  private ShotFileMainFragment target;

  @UiThread
  public ShotFileMainFragment_ViewBinding(ShotFileMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view id is absent or the view has another type.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStripWithRedDot.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShotFileMainFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;
  }
}
