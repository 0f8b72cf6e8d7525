package com.main.life.calendar.fragment.week;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.life.calendar.library.week.WeekModeItemLayout;
import com.oblefen.androidclient.R;

/**
 * Butter Knife binding that fills CalendarWeekModeFragment.dayViews with the seven day cells in
 * layout order, day_one through day_seven. Index 0 is therefore the first day that renderWeek
 * draws. Each lookup fails if its view is missing or is not a WeekModeItemLayout. unbind sets
 * dayViews to null, which the fragment's null checks rely on, and throws IllegalStateException if
 * called a second time.
 */
public class CalendarWeekModeFragment_ViewBinding implements Unbinder {
  private CalendarWeekModeFragment target;

  @UiThread
  public CalendarWeekModeFragment_ViewBinding(CalendarWeekModeFragment target, View source) {
    this.target = target;

    target.dayViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.day_one, "field 'dayViews'", WeekModeItemLayout.class),
        Utils.findRequiredViewAsType(source, R.id.day_two, "field 'dayViews'", WeekModeItemLayout.class),
        Utils.findRequiredViewAsType(source, R.id.day_three, "field 'dayViews'", WeekModeItemLayout.class),
        Utils.findRequiredViewAsType(source, R.id.day_four, "field 'dayViews'", WeekModeItemLayout.class),
        Utils.findRequiredViewAsType(source, R.id.day_five, "field 'dayViews'", WeekModeItemLayout.class),
        Utils.findRequiredViewAsType(source, R.id.day_six, "field 'dayViews'", WeekModeItemLayout.class),
        Utils.findRequiredViewAsType(source, R.id.day_seven, "field 'dayViews'", WeekModeItemLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarWeekModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayViews = null;
  }
}
