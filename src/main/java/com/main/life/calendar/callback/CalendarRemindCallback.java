/*
 * The finish and fail methods both receive a CalendarTagListResponse and return nothing.
 */
package com.main.life.calendar.callback;

import com.main.life.calendar.model.CalendarTagListResponse;

public interface CalendarRemindCallback extends CalendarBaseCallback {

    void onRemindFinish(CalendarTagListResponse calendarIdResponse);

    void onRemindFail(CalendarTagListResponse calendarIdResponse);
}
