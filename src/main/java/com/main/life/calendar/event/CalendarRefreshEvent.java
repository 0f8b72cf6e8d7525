/*
 * Holds a field-less marker class whose static post() sends a new instance on the default
 * EventBus.
 */
package com.main.life.calendar.event;

import de.greenrobot.event.EventBus;

public class CalendarRefreshEvent {

    public static void post() {
        CalendarRefreshEvent event =  new CalendarRefreshEvent();
        EventBus.getDefault().post(event);
    }
}
