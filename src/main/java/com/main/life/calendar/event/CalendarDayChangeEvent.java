/*
 * Wraps a text and a calendar day and posts them on the default EventBus. The constructor stores
 * its own CalendarDay built from the argument's calendar rather than the caller's object.
 */
package com.main.life.calendar.event;

import com.main.life.calendar.library.CalendarDay;

import de.greenrobot.event.EventBus;

public class CalendarDayChangeEvent {

    private String text;

    private CalendarDay day;

    /**
     * The day argument must be non-null, because getCalendar() is called on it before anything is
     * stored.
     */
    public CalendarDayChangeEvent(String text, CalendarDay day) {
        this.text = text;
        // 保存一份日期的副本
        this.day = CalendarDay.from(day.getCalendar());
    }

    public static void post(String text, CalendarDay day) {
        CalendarDayChangeEvent event = new CalendarDayChangeEvent(text, day);
        EventBus.getDefault().post(event);
    }

}
