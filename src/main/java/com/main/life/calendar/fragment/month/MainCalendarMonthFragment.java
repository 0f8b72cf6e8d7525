/*
 * Month fragment for the main calendar. It forwards day taps to a parent fragment that implements
 * OnDayClickListener, and it posts a position event when the visible month changes while the
 * network is up. onDateSelected is empty, so selecting a date does nothing here.
 */
package com.main.life.calendar.fragment.month;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.calendar.event.CalendarDayPositionEvent;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.library.month.MaterialCalendarView;
import com.main.life.calendar.view.OnDayClickListener;

public class MainCalendarMonthFragment extends DefaultCalendarMonthFragment {

  @Override protected void onDateSelected(CalendarDay date) {
  }

  @Override public void onCalendarDateClicked(MaterialCalendarView widget, CalendarDay date) {
    // After the base handling, a tap on a day in the same month as the widget's selected date
    // reports the selected date instead. For example, tapping day 3 while day 10 of that month is
    // selected sends day 10. The source type passed is always 6.
    super.onCalendarDateClicked(widget, date);
    // 直接点击，优先展示已经选中的日期
    if (getParentFragment() instanceof OnDayClickListener) {
      ((OnDayClickListener) getParentFragment()).onDayClick(date.isSameMonth(widget.getSelectedDate()) ? widget.getSelectedDate() : date, 6);
    }
  }

  @Override public void onCalendarMonthChanged(@NonNull MaterialCalendarView view, @Nullable CalendarDay date) {
    super.onCalendarMonthChanged(view, date);
    //  滑动
    if (date != null) {
      // A null month date does nothing. When offline, a network error toast replaces the event, so
      // the month change is not announced.
      if (NetworkUtils.isNetworkAvailable(getActivity())) {
        CalendarDayPositionEvent.post(date, 1);
      } else {
        ToastUtils.showNetworkError(getActivity());
      }
    }
  }
}
