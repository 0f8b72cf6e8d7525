/*
 * Builds a summary from a JSON object: a name and, when "last_notice" is present, that notice's
 * nid, message, send time and unread count. Without "last_notice", the other fields keep their
 * defaults: null strings and zeros.
 */
package com.main.world.circle.model;

import java.io.Serializable;

import org.json.JSONObject;

public class NoticeSummary implements Serializable{
    public String name;
    public String lastNoticeId;
    public String lastMessage;
    public long sendTime = 0;
    public int unreadCount = 0;

    public NoticeSummary() {}

    public NoticeSummary(JSONObject json) {
        name = json.optString("name");
        JSONObject notice = json.optJSONObject("last_notice");
        if (notice != null) {
            lastNoticeId = notice.optString("nid");
            lastMessage = notice.optString("message");
            String time = notice.optString("send_time");
            // send_time arrives as a string. A missing or non-numeric value leaves sendTime at 0;
            // for example, "1700" gives 1700 but "abc" gives 0.
            try {
                sendTime = Long.parseLong(time);
            } catch (NumberFormatException e) {
            }
            unreadCount = notice.optInt("unread");
        }
    }
}
