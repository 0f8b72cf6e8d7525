/*
 * Holds a field-less marker class whose static post() creates a fresh instance and hands it to
 * EventBusUtils, so subscribers react to the event type alone.
 */
package com.main.life.calendar.event;

import com.main.common.utils.EventBusUtils;

public class CalendarAlertEvent {

    public static void post() {
        CalendarAlertEvent event = new CalendarAlertEvent();
        EventBusUtils.post(event);
    }
}
