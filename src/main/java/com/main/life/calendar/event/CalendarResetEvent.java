/*
 * Holds a field-less marker class whose static post() posts a new instance to the default
 * EventBus.
 */
package com.main.life.calendar.event;

import de.greenrobot.event.EventBus;

public class CalendarResetEvent {

    public static void post() {
        CalendarResetEvent event = new CalendarResetEvent();
        EventBus.getDefault().post(event);
    }
}
