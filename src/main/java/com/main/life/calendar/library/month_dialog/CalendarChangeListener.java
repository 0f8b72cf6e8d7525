package com.main.life.calendar.library.month_dialog;

import com.main.life.calendar.library.CalendarDay;

/**
 * 月份切换
 */
public interface CalendarChangeListener {

    /**
     * Called when the month is changed.
     * @param calendarDay the CalendarDay that was set as the month.
     */
    void onMonthChanged(DialogMaterialCalendarView widget, CalendarDay calendarDay);
}
