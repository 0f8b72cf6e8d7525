/*
 * The finish and fail methods for setting a tag both receive a CalendarNamedResponse and return
 * nothing.
 */
package com.main.life.calendar.callback;

import com.main.life.calendar.model.CalendarNamedResponse;

/**
 * 设置日历分组回调
 */
public interface CalendarTagCallback extends CalendarBaseCallback {

    void onSetTagFinish(CalendarNamedResponse calendarIdResponse);

    void onSetTagFail(CalendarNamedResponse calendarIdResponse);
}
