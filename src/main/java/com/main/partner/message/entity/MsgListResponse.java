/*
 * Parses a message-list response: the parseData override turns each entry of the data object's
 * list array into a NoticeKey.
 */
package com.main.partner.message.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.world.message.event.NoticeKey;

public class MsgListResponse extends BaseResponse {

    public MsgListResponse() {
    }

    public MsgListResponse(boolean isSuccessful, int errno, String errMsg) {
        super(isSuccessful, errno, errMsg);
    }

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        // Without a list array, items stays null rather than becoming empty, so callers of
        // getItems must handle null.
        JSONArray array = data.optJSONArray("list");
        if (array != null) {
            items = new ArrayList<>();

            JSONObject jsonMessage;
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException if an element is not an object, and the
                // exception leaves this method.
                jsonMessage = array.getJSONObject(i);
                // Fields map onto NoticeKey slots as follows: unread to position, body to title,
                // send_time to timestamp, type to id, and contact_id to content. Missing fields
                // become 0 or an empty string through the opt getters.
                NoticeKey key = new NoticeKey();
                key.setPosition(jsonMessage.optInt("unread"));
                key.setTitle(jsonMessage.optString("body"));
                key.setTimestamp(jsonMessage.optLong("send_time"));
                key.setId(jsonMessage.optInt("type"));
                key.setContent(jsonMessage.optString("contact_id"));
                items.add(key);
            }
        }
    }

    private List<NoticeKey> items;

    public List<NoticeKey> getItems() {
        return items;
    }
}
