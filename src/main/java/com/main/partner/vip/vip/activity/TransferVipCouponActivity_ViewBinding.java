/*
 * Binds TransferVipCouponActivity's tab layout and view pager fields from the inflated source and
 * nulls them on unbind, following ButterKnife's Unbinder contract. A second unbind throws.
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

public class TransferVipCouponActivity_ViewBinding implements Unbinder {
  private TransferVipCouponActivity target;

  @UiThread
  public TransferVipCouponActivity_ViewBinding(TransferVipCouponActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferVipCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
