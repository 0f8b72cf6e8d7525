/*
 * Callback that passes on the calendar event of a tapped search result.
 */
package com.main.life.calendar.adapter;

import com.main.life.calendar.model.CalendarEvent2;

public interface CalendarSearchResultClickListener {
    void onItemClick(CalendarEvent2 event);
}
