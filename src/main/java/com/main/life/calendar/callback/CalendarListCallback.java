/*
 * Listener that receives a CalendarIdListResponse both when a list loads and when loading fails.
 */
package com.main.life.calendar.callback;

import com.main.life.calendar.model.CalendarIdListResponse;

public interface CalendarListCallback extends CalendarBaseCallback {

    void onListLoaded(CalendarIdListResponse calendarIdResponse);

    void onListLoadFailed(CalendarIdListResponse calendarIdResponse);
}
