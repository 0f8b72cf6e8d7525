package com.main.life.calendar.library.month;

import com.main.life.calendar.library.CalendarDay;

/**
 * MonthView asks this for every day cell to decide which DecorationEntry applies.
 */
public interface DayMatcher {

    /**
     * Decide if a day matches this decorator.
     *
     * @param day {@link CalendarDay} to match
     * @return true if the decorator should be applied to the provided day
     */
    boolean matches(CalendarDay day);
}
