/*
 * Receives a CalendarListResponse when titles load, or only an error string when loading fails.
 */
package com.main.life.calendar.callback;

import com.main.life.calendar.model.CalendarListResponse;

public interface CalendarTitleCallback extends CalendarBaseCallback {

    void onTitleLoaded(CalendarListResponse calendarListResponse);

    void onTitleError(String error);
}
