/*
 * Holds a field-less marker class whose static post() builds an instance and sends it through
 * EventBusUtils; only the event's type carries meaning.
 */
package com.main.life.calendar.event;

import com.main.common.utils.EventBusUtils;

public class CalendarCloseEvent {

    public static void post() {
        CalendarCloseEvent event = new CalendarCloseEvent();
        EventBusUtils.post(event);
    }
}
