/*
 * Tags an event with the hash code of a given object, so that a subscriber can check through
 * matchesHash whether the event was meant for it.
 */
package com.main.life.calendar.event;

import de.greenrobot.event.EventBus;

public class CalendarHashEvent {

    int hash;

    public CalendarHashEvent(int hash) {
        this.hash = hash;
    }

    /**
     * The subscriber must be non-null, because its hashCode() is called immediately.
     */
    public static void post(Object subscriber) {
        CalendarHashEvent event = new CalendarHashEvent(subscriber.hashCode());
        EventBus.getDefault().post(event);
    }

    /**
     * This compares hash codes only, so two different objects with equal hash codes both match.
     */
    public boolean matchesHash(Object subscriber) {
        return hash == subscriber.hashCode();
    }
}
