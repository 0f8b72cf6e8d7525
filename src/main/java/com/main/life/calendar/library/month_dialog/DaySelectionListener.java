package com.main.life.calendar.library.month_dialog;

import com.main.life.calendar.library.CalendarDay;

/**
 * Interface for a listener for day selection events.
 */
public interface DaySelectionListener {

    /**
     * Not called anywhere in MonthPageView; only onDaySelected is sent, on a cell click.
     */
    void onDayChanged(CalendarDay calendarDay);
    /**
     * @param calendarDay 选中的日期
     */
    void onDaySelected(CalendarDay calendarDay);
}
