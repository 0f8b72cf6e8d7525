/*
 * Binds the fragment's viewPager field to the view_pager view in source, failing if it is missing
 * or not a ViewPager. Unbind nulls that field, and a second call throws because target is cleared
 * first.
 */
package com.main.life.calendar.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarMultiModeViewPagerFragment_ViewBinding implements Unbinder {
  private CalendarMultiModeViewPagerFragment target;

  @UiThread
  public CalendarMultiModeViewPagerFragment_ViewBinding(
      CalendarMultiModeViewPagerFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarMultiModeViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
