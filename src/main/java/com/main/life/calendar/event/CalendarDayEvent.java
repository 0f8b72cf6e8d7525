/*
 * Posts an integer type with an optional CalendarDay on the default EventBus. postType is a
 * shortcut for postTypeWithDay with no day, and subscribers read both values back through the
 * getters.
 */
package com.main.life.calendar.event;

import com.main.life.calendar.library.CalendarDay;

import de.greenrobot.event.EventBus;

public class CalendarDayEvent {
    private int type;
    private CalendarDay day;

    public CalendarDayEvent(int type, CalendarDay day) {
        this.type = type;
        this.day = day;
    }

    public int getType() {
        return type;
    }

    public CalendarDay getDay() {
        return day;
    }

    /**
     * Posts with a null day, so subscribers must check getDay() for null before using it.
     */
    public static void postType(int type) {
        postTypeWithDay(type, null);
    }

    public static void postTypeWithDay(int type, CalendarDay day) {
        CalendarDayEvent event = new CalendarDayEvent(type, day);
        EventBus.getDefault().post(event);
    }
}
