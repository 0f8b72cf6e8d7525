package com.main.life.calendar.fragment.week;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.life.calendar.library.week.WeekInfoBarView;
import com.oblefen.androidclient.R;

/**
 * Butter Knife binding for CalendarWeekDayListFragment. The constructor finds the week info bar
 * and the date text view in the inflated view and assigns them to the target's fields, failing if
 * either is missing or has the wrong type. unbind nulls both fields and the target reference, and
 * a second call throws IllegalStateException.
 */
public class CalendarWeekDayListFragment_ViewBinding implements Unbinder {
  private CalendarWeekDayListFragment target;

  @UiThread
  public CalendarWeekDayListFragment_ViewBinding(CalendarWeekDayListFragment target, View source) {
    this.target = target;

    target.mTopWeekLayout = Utils.findRequiredViewAsType(source, R.id.top_week_bar, "field 'mTopWeekLayout'", WeekInfoBarView.class);
    target.dateInfoTv = Utils.findRequiredViewAsType(source, R.id.date_info, "field 'dateInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarWeekDayListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopWeekLayout = null;
    target.dateInfoTv = null;
  }
}
