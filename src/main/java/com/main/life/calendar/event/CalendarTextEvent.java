/*
 * Posts a single string on the default EventBus. The text is assigned after construction, and
 * getText returns it unchanged, null included.
 */
package com.main.life.calendar.event;

import de.greenrobot.event.EventBus;

public class CalendarTextEvent {

    private String text;

    public static void post(String text) {
        CalendarTextEvent event = new CalendarTextEvent();
        event.text = text;
        EventBus.getDefault().post(event);
    }

    public String getText() {
        return text;
    }
}
