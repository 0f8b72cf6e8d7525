/*
 * Pairs a CalendarDay with an integer position and sends the pair through EventBusUtils. The day
 * reference is stored as given, not copied, so the subscriber sees the same object the poster
 * passed.
 */
package com.main.life.calendar.event;

import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.library.CalendarDay;

public class CalendarDayPositionEvent {

    private CalendarDay day;


    private int position;

    /**
     * No range check is applied, so any int, negative values included, reaches subscribers
     * unchanged.
     */
    public CalendarDayPositionEvent(CalendarDay day, int position) {
        this.day = day;
        this.position = position;
    }

    public static void post(CalendarDay day, int position) {
        CalendarDayPositionEvent event = new CalendarDayPositionEvent(day, position);
        EventBusUtils.post(event);
    }

    public CalendarDay getDay() {
        return day;
    }

    public int getPosition() {
        return position;
    }
}
