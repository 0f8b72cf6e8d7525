/*
 * Pairs a CalendarEvents object with a text and posts the pair on the default EventBus. Both
 * values are stored exactly as passed, with no null checks or copying.
 */
package com.main.life.calendar.event;

import com.main.life.calendar.library.CalendarEvents;

import de.greenrobot.event.EventBus;

public class CalendarSelectionEvent {

    private CalendarEvents calendar;
    private String text;

    public CalendarSelectionEvent(CalendarEvents calendar, String text) {
        this.calendar = calendar;
        this.text = text;
    }

    public static void post(CalendarEvents calendar, String text) {
        CalendarSelectionEvent event = new CalendarSelectionEvent(calendar, text);
        EventBus.getDefault().post(event);
    }
}
