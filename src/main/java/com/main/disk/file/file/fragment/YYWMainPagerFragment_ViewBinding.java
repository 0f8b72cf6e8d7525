/*
 * Binds the five view fields of YYWMainPagerFragment from a root view, and each lookup fails when
 * its id is missing. unbind nulls the fields again and drops the fragment reference first, so
 * calling it twice throws IllegalStateException.
 */
package com.main.disk.file.file.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class YYWMainPagerFragment_ViewBinding implements Unbinder {
  private YYWMainPagerFragment target;

  @UiThread
  public YYWMainPagerFragment_ViewBinding(YYWMainPagerFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rvFloatingTab = Utils.findRequiredViewAsType(source, R.id.rv_floating_tab, "field 'rvFloatingTab'", RecyclerView.class);
    target.layout_active = Utils.findRequiredViewAsType(source, R.id.layout_active, "field 'layout_active'", RelativeLayout.class);
    target.iv_active = Utils.findRequiredViewAsType(source, R.id.iv_active, "field 'iv_active'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  /**
   * No listeners were attached here, so unbinding only clears fields. Afterwards the fragment's
   * view fields read null, which its own null checks on viewPager and rvFloatingTab account for.
   */
  @Override
  @CallSuper
  public void unbind() {
    YYWMainPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rvFloatingTab = null;
    target.layout_active = null;
    target.iv_active = null;
    target.iv_close = null;
  }
}
