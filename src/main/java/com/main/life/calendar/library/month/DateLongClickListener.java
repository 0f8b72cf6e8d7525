/*
 * Callback fired with the calendar view and the day that was long-pressed.
 */
package com.main.life.calendar.library.month;

import com.main.life.calendar.library.CalendarDay;

public interface DateLongClickListener {
    void onDateLongClicked(MaterialCalendarView widget, CalendarDay date);
}
