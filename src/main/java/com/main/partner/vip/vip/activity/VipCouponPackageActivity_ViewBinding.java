/*
 * Binds the tab layout and view pager of VipCouponPackageActivity by id and nulls them on unbind.
 * Both lookups are required and fail at construction if the view is missing or of the wrong type.
 */
package com.main.partner.vip.vip.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.oblefen.androidclient.R;

public class VipCouponPackageActivity_ViewBinding implements Unbinder {
  private VipCouponPackageActivity target;

  @UiThread
  public VipCouponPackageActivity_ViewBinding(VipCouponPackageActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCouponPackageActivity target = this.target;
    // A repeated unbind throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
