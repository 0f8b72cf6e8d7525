package com.main.life.calendar.view;

import com.main.life.calendar.library.CalendarDay;

/**
 * Called with the tapped day and its index.
 */
public interface OnDayClickListener {
    void onDayClick(CalendarDay day, int index);
}
