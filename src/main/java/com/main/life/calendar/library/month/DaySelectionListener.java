/*
 * Callbacks for month changes and for a day tapped in a month page.
 */
package com.main.life.calendar.library.month;

import com.main.life.calendar.library.CalendarDay;

public interface DaySelectionListener {

    void onMonthChanged(CalendarDay day);
    /**
     * @param day    Date
     */
    void onDaySelected(CalendarDay day);
}
