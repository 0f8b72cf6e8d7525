/*
 * Holds one day's event list and holiday label, filled by addEvent and setHolidayText and reset by
 * clear(); each EventItem keeps a reference back to this holder.
 */
package com.main.life.calendar.library.week;

import java.util.ArrayList;

public class DayEventInfo {
    private ArrayList<EventItem> events;
    private String holidayText;

    public void addEvent(String title, int textColor, int backgroundColor, int dotColor) {
        // The list is created lazily, so getEvents() returns null until the first addEvent.
        if (events == null) events = new ArrayList<>();
        events.add(new EventItem(this, title, textColor, backgroundColor, dotColor));
    }

    public void setHolidayText(String holidayText) {
        this.holidayText = holidayText;
    }

    public String getHolidayText() {
        // Null becomes an empty string, so callers can test it with isEmpty.
        return holidayText == null ? "" : holidayText;
    }

    public ArrayList<EventItem> getEvents() {
        return events;
    }

    public void clear() {
        holidayText = null;
        // Empties the existing list rather than dropping it, so later addEvent calls reuse it.
        if (events != null && events.size() > 0) events.clear();
    }
}
