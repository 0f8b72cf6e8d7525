/*
 * The success and failure handlers each receive a CalendarEmptyResponse and return nothing.
 */
package com.main.life.calendar.callback;

import com.main.life.calendar.model.CalendarEmptyResponse;

public interface CalendarItemCallback extends CalendarBaseCallback {

    void onItemSuccess(CalendarEmptyResponse response);

    void onItemFailure(CalendarEmptyResponse response);
}
