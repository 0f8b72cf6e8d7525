/*
 * The finish and fail methods for an edit both receive a CalendarEventResponse and return a
 * boolean.
 */
package com.main.life.calendar.callback;

import com.main.life.calendar.model.CalendarEventResponse;

/**
 * 编辑日历回调
 */
public interface CalendarEditCallback extends CalendarBaseCallback {

    boolean onCalendarEditFinish(CalendarEventResponse calendarIdResponse);

    boolean onCalendarEditFail(CalendarEventResponse calendarIdResponse);
}
