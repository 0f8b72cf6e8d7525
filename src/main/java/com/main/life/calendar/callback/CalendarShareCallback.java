/*
 * onShareFinish receives CalendarInviteData, while the fail and success methods each get only a
 * message string.
 */
package com.main.life.calendar.callback;

import com.main.life.calendar.model.CalendarInviteData;

public interface CalendarShareCallback extends CalendarBaseCallback {

    void onShareFinish(CalendarInviteData calendarInviteResponse);

    void onShareFail(String errorMsg);

    void onShareSuccess(String msg);
}
