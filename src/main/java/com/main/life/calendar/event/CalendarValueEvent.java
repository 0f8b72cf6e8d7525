/*
 * Posts one int on the default EventBus. The private constructor means events are created only
 * through post(int).
 */
package com.main.life.calendar.event;

import de.greenrobot.event.EventBus;

public class CalendarValueEvent {


   private int value;

    private CalendarValueEvent(int value) {
        this.value = value;
    }

    public static void post(int value) {
        CalendarValueEvent event = new CalendarValueEvent(value);
        EventBus.getDefault().post(event);
    }

    public int getValue() {
        return value;
    }
}
