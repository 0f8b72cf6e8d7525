/*
 * Builds a CalendarEvents from a month day and its key-to-state map, then hands it to the month
 * view in a single static call.
 */
package com.main.life.calendar.library;

import com.main.life.calendar.library.month.MaterialCalendarView;

import java.util.HashMap;

public class CalendarEventHelper {

    public static <T extends CalendarItem> void setEvents(MaterialCalendarView cal,
                                                          CalendarDay monthDay,
                                                          HashMap<String, CalendarItemState> items) {
        cal.setCalendarEvents(new CalendarEvents(monthDay, items));
    }

}
