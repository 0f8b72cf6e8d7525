/*
 * Stores item states by CalendarDay.getKey() so views can ask whether a day is marked and fetch
 * its item.
 */
package com.main.life.calendar.library;

import java.util.HashMap;

public class CalendarEvents {
    private HashMap<String, CalendarItemState> eventsByKey = new HashMap<>();
    CalendarDay day;

    public CalendarEvents(
            CalendarDay day,
            HashMap<String, CalendarItemState> events) {
        this.day = day;
        // putAll copies the map, so the caller's later edits are not seen here.
        eventsByKey.putAll(events);
    }

    public boolean hasEvent(CalendarDay day) {
        CalendarItemState item = eventsByKey.get(day.getKey());
        // Only highlighted entries count as events; getEvent returns any entry.
        return item != null && item.isHighlighted();
    }

    public CalendarItemState getEvent(CalendarDay day) {
        return eventsByKey.get(day.getKey());
    }
}
