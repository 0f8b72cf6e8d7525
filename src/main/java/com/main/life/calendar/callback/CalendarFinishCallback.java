/*
 * Single-method listener that receives a CalendarEventDetailResponse when a calendar operation
 * finishes.
 */
package com.main.life.calendar.callback;

import com.main.life.calendar.model.CalendarEventDetailResponse;

public interface CalendarFinishCallback extends CalendarBaseCallback {

    void onCalendarFinish(CalendarEventDetailResponse calendarFinishResponse);

}
