package com.main.life.calendar.event;

import com.main.life.calendar.library.CalendarDay;

/**
 * Asks the calendar list to show another mode, opened at the given day.
 */
public class CalendarModeSwitchEvent {

    private final int mode;
    private final CalendarDay day;

    public CalendarModeSwitchEvent(int mode, CalendarDay day) {
        this.mode = mode;
        this.day = day;
    }

    public int getMode() {
        return mode;
    }

    public CalendarDay getDay() {
        return day;
    }
}
