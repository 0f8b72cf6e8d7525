/*
 * Turns push JSON into app events. A calendar-change push becomes a CalendarChangeEvent unless its
 * client field is android. A calendar message push is turned into a CalendarPushMessage that
 * carries text, display flag, unread count, send time and a Notice, and is posted on the event
 * bus.
 */
package com.main.life.calendar.push;

import android.text.TextUtils;

import com.main.common.component.tcp.push2.TcpPushManager;
import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.event.CalendarChangeEvent;
import com.main.life.calendar.model.Notice;

import org.json.JSONObject;

public class CalendarPushHandler {

    public static void handleCalendarChange(JSONObject extra) {
        // A null payload is dropped without posting anything.
        if (extra == null) {
            return;
        }
        String client = extra.optString("client");
        // Pushes whose client is android are skipped; the rest post their cal_id with type 0.
        if ("android".equals(client)) {
            return;
        }
        CalendarChangeEvent.postType(extra.optString("cal_id"), 0);
    }

    public static void handleCalendarMessage(JSONObject json) {
        if (json == null) {
            return;
        }
        CalendarPushMessage message = new CalendarPushMessage();
        String subject = json.optString("subject");
        String msg1 = json.optString("content");
        if (!TextUtils.isEmpty(subject)) {
            msg1 = msg1 + "\uff1a" + subject;
        }
        // The message is hidden only when is_display is present and equals 0; a missing key leaves
        // it displayable.
        boolean displayable = !(json.has("is_display") && json.optInt("is_display") == 0);
        int unread = json.optInt("unread");
        long sendTime = json.optLong("send_time");
        Notice notice = new Notice(json);
        notice.sourceUserId = json.optString("user_id");
        // The notice's calId is added to the push manager's sync ids before the message is posted.
        TcpPushManager.getInstance().addSyncId(notice.calId);
        message.setContent(msg1);
        message.setDisplayable(displayable);
        message.setUnreadCount(unread);
        message.setSendTime(sendTime);
        message.setCalendarPayload(notice);

        EventBusUtils.post(message);
    }
}
