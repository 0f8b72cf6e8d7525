package com.main.life.calendar.fragment.week;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.life.calendar.library.viewpager.CalendarViewPager;
import com.oblefen.androidclient.R;

/**
 * Butter Knife binding for CalendarWeekModePagerFragment. The constructor finds the date text view
 * and the CalendarViewPager in the inflated view, failing if either is missing or has the wrong
 * type. unbind nulls both fields, which the fragment's null checks on viewPager and dateInfoTv
 * guard against, and a second call throws IllegalStateException.
 */
public class CalendarWeekModePagerFragment_ViewBinding implements Unbinder {
  private CalendarWeekModePagerFragment target;

  @UiThread
  public CalendarWeekModePagerFragment_ViewBinding(CalendarWeekModePagerFragment target,
      View source) {
    this.target = target;

    target.dateInfoTv = Utils.findRequiredViewAsType(source, R.id.date_info, "field 'dateInfoTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CalendarViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarWeekModePagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateInfoTv = null;
    target.viewPager = null;
  }
}
