/*
 * Holds a field-less marker class whose static post() sends a new instance through EventBusUtils.
 */
package com.main.life.calendar.event;

import com.main.common.utils.EventBusUtils;

public class CalendarRedrawEvent {

    public static void post() {
        CalendarRedrawEvent event = new CalendarRedrawEvent();
        EventBusUtils.post(event);
    }

}
