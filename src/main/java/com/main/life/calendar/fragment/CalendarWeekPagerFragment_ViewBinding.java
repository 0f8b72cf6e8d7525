/*
 * Binds the week-pager fragment's view pager and top week row from a root view, and fails if
 * either required view is missing. unbind clears both fields.
 */
package com.main.life.calendar.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarWeekPagerFragment_ViewBinding implements Unbinder {
  private CalendarWeekPagerFragment target;

  @UiThread
  public CalendarWeekPagerFragment_ViewBinding(CalendarWeekPagerFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTopWeekLayout = Utils.findRequiredViewAsType(source, R.id.top_week, "field 'mTopWeekLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CalendarWeekPagerFragment target = this.target;
    // unbind may run only once: the target is nulled before its fields, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTopWeekLayout = null;
  }
}
