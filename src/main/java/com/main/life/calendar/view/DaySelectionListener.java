package com.main.life.calendar.view;

import com.main.life.calendar.library.CalendarDay;

/**
 * Tracks date changes, clearing, and the current day.
 */
public interface DaySelectionListener {
    void onDateChanged(CalendarDay date, boolean disabled);

    void onClear();

    CalendarDay getSelectedDay();
}
