/*
 * Wraps a Calendar as a CalendarSource: one constructor stores the reference it is given, and the
 * other takes CalendarTimeUtils.today() instead.
 */
package com.main.life.calendar.library.format;

import com.main.life.calendar.library.CalendarTimeUtils;

import java.util.Calendar;

/**
 * 日历
 */
public class CalendarHolder implements CalendarSource {

    private final Calendar calendar;

    public CalendarHolder(Calendar calendar) {

        this.calendar = calendar;
    }

    public CalendarHolder() {

        this.calendar = CalendarTimeUtils.today();
    }
}
