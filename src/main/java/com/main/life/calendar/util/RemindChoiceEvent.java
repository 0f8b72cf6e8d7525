/*
 * Wraps a remind choice and posts it on the default EventBus. Registered CalendarChoiceHolder
 * instances read the package-private field.
 */
package com.main.life.calendar.util;

import com.main.life.calendar.model.CalendarRemindChoice;

import de.greenrobot.event.EventBus;

public class RemindChoiceEvent {
    CalendarRemindChoice remindChoice;

    public static void post(CalendarRemindChoice remindChoice) {
        RemindChoiceEvent event = new RemindChoiceEvent();
        event.remindChoice = remindChoice;
        EventBus.getDefault().post(event);
    }
}
