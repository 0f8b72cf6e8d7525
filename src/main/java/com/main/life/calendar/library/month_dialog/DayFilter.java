/*
 * Predicate that decides whether a decoration applies to a given calendar day.
 */
package com.main.life.calendar.library.month_dialog;

import com.main.life.calendar.library.CalendarDay;

/**
 * 筛选符合条件的天
 */
public interface DayFilter {
    boolean matches(CalendarDay day);
}
