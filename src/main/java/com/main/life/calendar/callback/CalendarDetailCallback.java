/*
 * A start hook receives the requested id string, while finish and fail each receive a
 * CalendarDetail; all three return boolean.
 */
package com.main.life.calendar.callback;

import com.main.life.calendar.model.CalendarDetail;

public interface CalendarDetailCallback extends CalendarBaseCallback {

    boolean onCalendarGetDetailStart(String calId);

    boolean onCalendarGetDetailFinish(CalendarDetail calendarDetail);

    boolean onCalendarGetDetailFail(CalendarDetail calendarDetail);
}
