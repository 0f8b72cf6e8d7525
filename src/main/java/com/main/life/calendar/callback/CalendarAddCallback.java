/*
 * The finish and fail methods both receive a CalendarIdResponse and return a boolean to the
 * caller.
 */
package com.main.life.calendar.callback;

import com.main.life.calendar.model.CalendarIdResponse;

/**
 * 添加日历回调
 */
public interface CalendarAddCallback extends CalendarBaseCallback {

    boolean onCalendarAddFinish(CalendarIdResponse calendarIdResponse);

    boolean onCalendarAddFail(CalendarIdResponse calendarIdResponse);
}
