/*
 * Runnable that moves the month view's selection into the month of a given day, keeping the
 * selected day of month wherever that month has it.
 */
package com.main.life.calendar.fragment;

import com.main.life.calendar.fragment.month.AbsCalendarMonthFragment;

import com.main.life.calendar.library.CalendarDay;

import java.util.Calendar;

class MonthDateClamper implements Runnable {
    final AbsCalendarMonthFragment fragment;

    CalendarDay day;

    public MonthDateClamper(AbsCalendarMonthFragment fragment, CalendarDay day) {
        this.fragment = fragment;

        this.day = day;
    }

    @Override
    public void run() {
        // Returns quietly when the view has been released before the task runs.
        if (fragment.mCalendarView == null) {
            return;
        }
        CalendarDay date = fragment.mCalendarView.getSelectedDate();
        int selectedDayOfMonth = date.getDay();
        Calendar calendar = day.getCalendar();
        // Example: day 31 selected and a 30-day target month gives 30 < 31, so the 1st is
        // selected; a selected 15 stays 15.
        if (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) < selectedDayOfMonth) {
            // The selected day does not exist in the target month, fall back to the first day.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, selectedDayOfMonth);
        }
        fragment.mCalendarView.setSelectedDate(CalendarDay.from(calendar));
    }
}
