package com.main.push.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice senders of the push message list. The reply's "data" holds "list", one entry per
 * sender (type, contact_id, contact_name, body, send_time, unread); the last-notice request answers
 * a single entry as "data" itself, which fills this object's own fields.
 */
public class ContactMessageResult extends BaseResponse {

    private final List<ContactMessageResult> messages = new ArrayList<>();
    private int type;
    private String contactId;
    private String contactName;
    private String body;
    private long sendTime;
    private int unread;

    public ContactMessageResult() {
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data.has("list")) {
            parseJsonArray(data.optJSONArray("list"), json -> {
                ContactMessageResult item = new ContactMessageResult();
                item.readItem(json);
                messages.add(item);
            });
        } else {
            readItem(data);
        }
    }

    private void readItem(JSONObject json) {
        type = json.optInt("type");
        contactId = json.optString("contact_id");
        contactName = json.optString("contact_name");
        body = json.optString("body");
        sendTime = json.optLong("send_time");
        unread = json.optInt("unread");
    }

    public List<ContactMessageResult> getMessages() {
        return messages;
    }

    public int getType() {
        return type;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getBody() {
        return body;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getUnread() {
        return unread;
    }
}
