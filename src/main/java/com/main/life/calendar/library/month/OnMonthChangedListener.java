package com.main.life.calendar.library.month;

import com.main.life.calendar.library.CalendarDay;

/**
 * Hears the month view's page changes: the month view reports a new page through
 * DateLongClickListener with the first day shown.
 */
public interface OnMonthChangedListener extends DateLongClickListener {

    void onCalendarMonthChanged(MaterialCalendarView widget, CalendarDay date);

    @Override
    default void onDateLongClicked(MaterialCalendarView widget, CalendarDay date) {
        onCalendarMonthChanged(widget, date);
    }
}
