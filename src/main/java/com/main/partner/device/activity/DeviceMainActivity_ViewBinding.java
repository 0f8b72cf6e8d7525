/*
 * Binds the tab strip and view pager of DeviceMainActivity from the given root view, failing if
 * either is missing, and clears both fields on unbind, which throws if the bindings were already
 * cleared.
 */
package com.main.partner.device.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.R;

public class DeviceMainActivity_ViewBinding implements Unbinder {
  private DeviceMainActivity target;

  @UiThread
  public DeviceMainActivity_ViewBinding(DeviceMainActivity target, View source) {
    this.target = target;

    target.mTabStripWithRedDot = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'mTabStripWithRedDot'", PagerSlidingTabStripWithRedDot.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceMainActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabStripWithRedDot = null;
    target.mViewPager = null;
  }
}
