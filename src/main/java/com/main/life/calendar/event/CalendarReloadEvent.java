/*
 * Holds a field-less marker class whose static post() places a new instance on the default
 * EventBus.
 */
package com.main.life.calendar.event;

import de.greenrobot.event.EventBus;

public class CalendarReloadEvent {

    public static void post()
    {
        CalendarReloadEvent event =  new CalendarReloadEvent();
        EventBus.getDefault().post(event);
    }
}
