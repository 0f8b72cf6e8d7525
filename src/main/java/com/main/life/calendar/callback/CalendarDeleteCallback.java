/*
 * The finish and fail methods both receive a CalendarTextResponse and each return a boolean to the
 * caller.
 */
package com.main.life.calendar.callback;

import com.main.life.calendar.model.CalendarTextResponse;

/**
 * 删除日历回调
 */
public interface CalendarDeleteCallback extends CalendarBaseCallback {

    boolean onCalendarDeleteFinish(CalendarTextResponse calendarIdResponse);

    boolean onCalendarDeleteFail(CalendarTextResponse calendarIdResponse);
}
