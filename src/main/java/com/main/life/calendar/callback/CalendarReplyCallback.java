/*
 * Success receives a NoDataResponse, while failure gets a numeric state and a message instead of a
 * response object.
 */
package com.main.life.calendar.callback;

import com.main.life.calendar.model.NoDataResponse;

public interface CalendarReplyCallback extends CalendarBaseCallback {

    void onCalendarReplyFinish(NoDataResponse emptyResponse);

    void onCalendarReplyFail(int state, String message);
}
