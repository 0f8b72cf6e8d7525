/*
 * Wraps a repeat choice and posts it on the default EventBus. Registered CalendarChoiceHolder
 * instances read the package-private field.
 */
package com.main.life.calendar.util;

import com.main.life.calendar.model.CalendarRepeatChoice;

import de.greenrobot.event.EventBus;

public class RepeatChoiceEvent {

    CalendarRepeatChoice repeatChoice;

    public static void post(CalendarRepeatChoice repeatChoice) {
        RepeatChoiceEvent event = new RepeatChoiceEvent();
        event.repeatChoice = repeatChoice;
        EventBus.getDefault().post(event);
    }

}
