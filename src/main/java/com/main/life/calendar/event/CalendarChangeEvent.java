/*
 * Carries calendar change notices over the default greenrobot EventBus. Because the constructor is
 * private, events can only be built through the static post methods, and each one fills a
 * different subset of the fields. Subscribers read the id, new id and time through the getters,
 * and they classify the event through isDeleted and isMoved, which both test the integer type
 * code.
 */
package com.main.life.calendar.event;

import de.greenrobot.event.EventBus;

public class CalendarChangeEvent {
    /**
     * The code defaults to 0, which is what post and postChange leave, so for those events both
     * isDeleted and isMoved return false.
     */
    private int type;

    /**
     * Public, unlike the other fields, so code in other classes can read or set it directly as
     * well as through getCalendarId.
     */
    public String calendarId;

    private String calendarNewId;

    private long time;

    private CalendarChangeEvent() {
    }

    public static void post()
    {
        CalendarChangeEvent event =  new CalendarChangeEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Sets the id, new id and time but leaves type at 0, so a subscriber must use the id fields,
     * not isMoved, to recognise this kind of change.
     */
    public static void postChange(String id, String newId, long time) {
        CalendarChangeEvent event =  new CalendarChangeEvent();
        event.calendarId = id;
        event.calendarNewId = newId;
        event.time = time;
        EventBus.getDefault().post(event);
    }

    /**
     * The caller chooses the code: passing 4 makes isMoved true and passing 5 makes isDeleted
     * true, while any other value makes both false.
     */
    public static void postType(String id, int type) {
        CalendarChangeEvent event = new CalendarChangeEvent();
        event.calendarId = id;
        event.type = type;
        EventBus.getDefault().post(event);
    }

    /**
     * Sets no calendar id, so getCalendarId returns null for this event and subscribers learn only
     * that a deletion happened.
     */
    public static void postDeleted() {
        CalendarChangeEvent event = new CalendarChangeEvent();
        event.type = 5;
        EventBus.getDefault().post(event);
    }

    public String getCalendarId() {
        return calendarId;
    }

    public String getCalendarNewId() {
        return calendarNewId;
    }

    public long getTime() {
        return time;
    }

    public boolean isDeleted() {
        return type == 5;
    }

    public boolean isMoved() {
        return 4 == type;
    }

    @Override
    public String toString() {
        return "CalendarChangeEvent{" +
                "type=" + type +
                ", calendarId='" + calendarId + '\'' +
                ", calendarNewId='" + calendarNewId + '\'' +
                ", time=" + time +
                '}';
    }
}
