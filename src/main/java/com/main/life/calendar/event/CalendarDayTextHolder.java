/*
 * Exposes a day and a text through read-only getters. The day field is package-private, so only
 * code in this package can assign it.
 */
package com.main.life.calendar.event;

import com.main.life.calendar.library.CalendarDay;

public class CalendarDayTextHolder {


    public CalendarDay getDay() {
        return day;
    }

    public String getText() {
        return text;
    }

    CalendarDay day;
    private String text;

}
