/*
 * Hosts a MainCalendarMonthFragment and relays its day taps to the parent fragment. Outside code
 * can select a date through onDateChanged, optionally without that selection being echoed back to
 * the parent. The fragment registers on the event bus once the activity is created and unregisters
 * when the view is destroyed. Lunar-toggle events redraw the date label.
 */
package com.main.life.calendar.fragment.month;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.event.CalendarStatusEvent;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.view.DaySelectionListener;
import com.main.life.calendar.view.OnDayClickListener;

public class MainCalendarShowFragment extends DefaultCalendarShowFragment implements OnDayClickListener, DaySelectionListener {

  /**
   * Cleared only while onDateChanged calls selectDate. While it is false, onDayClick still updates
   * the label but does not notify the parent.
   */
  boolean forwardSelection = true;

  @Override protected AbsCalendarMonthFragment createMonthFragment() {
    return new MonthFragmentBuilder()
        .withGid(gid)
        .withUserId(userId)
        .withCalendarType(calendarType)
        .withSelectedDate(selectedDate)
        .withEventBusFlag(eventBusFlag)
        .build(MainCalendarMonthFragment.class);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    updateDateInfo(CalendarDay.today());
    EventBusUtils.registerIfAbsent(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBusUtils.unregisterIfRegistered(this);
  }

  @Override
  public void onDateChanged(CalendarDay date, boolean forwardSelection) {
    if(monthFragment != null){
      // 只有外部操作选中, 才进行选择操作
      this.forwardSelection = forwardSelection;
      monthFragment.selectDate(date);
      // Restored so that later taps are forwarded again.
      this.forwardSelection = true;
    }
  }

  @Override
  public CalendarDay getSelectedDay() {
    // Precondition: monthFragment must already exist, because unlike onDateChanged there is no
    // null check.
    return monthFragment.getActiveDate();
  }

  @Override public void onClear() {
    super.onClear();
  }

  @Override public void onDayClick(CalendarDay date, int fromType) {
    updateDateInfo(date);
    if(!forwardSelection){
      return;
    }
    if (getParentFragment() instanceof OnDayClickListener) {
      ((OnDayClickListener) getParentFragment()).onDayClick(date, fromType);
    }
  }

  public void onEventMainThread(CalendarStatusEvent event) {
    if (event != null && monthFragment != null) {
      // Only status-three events are handled: their flag becomes lunarEnabled and the label is
      // redrawn for the active date.
      if (event.isStatusThree()) {
        // 农历
        lunarEnabled = event.isFlag();
        updateDateInfo(monthFragment.getActiveDate());
      }
    }
  }
}
