/*
 * Holds a field-less marker class whose static post() sends a new instance through EventBusUtils.
 */
package com.main.life.calendar.event;

import com.main.common.utils.EventBusUtils;

public class CalendarSyncEvent {


    public static void post() {
        CalendarSyncEvent event = new CalendarSyncEvent();
        EventBusUtils.post(event);
    }
}
