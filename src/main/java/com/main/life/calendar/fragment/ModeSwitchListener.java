/*
 * Single-method callback taking an int mode and the CalendarDay selected at that moment.
 */
package com.main.life.calendar.fragment;

import com.main.life.calendar.library.CalendarDay;

public interface ModeSwitchListener {
    void switchMode(int mode, CalendarDay selectedDay);
}
