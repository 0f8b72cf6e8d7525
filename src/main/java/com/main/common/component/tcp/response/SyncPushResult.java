/*
 * Parses a sync response into maxId, the isLeft flag and a list of typed PushMessage items. It
 * also writes per-contact counts into a map supplied by the caller rather than one it owns.
 */
package com.main.common.component.tcp.response;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class SyncPushResult extends BaseResponse {
    private String maxId;
    private boolean isLeft;
    private Map<String, Integer> contacts;

    private ArrayList<PushMessage> items;

    public String getMaxId() {
        return maxId;
    }

    public boolean isLeft() {
        return isLeft;
    }

    public ArrayList<PushMessage> getItems() {
        return items;
    }

    public SyncPushResult(Map<String, Integer> contacts) {
        this.contacts = contacts;
    }

    @Override
    protected void parseData(JSONObject object) {
        JSONArray array = object.optJSONArray("list");
        items = new ArrayList<>();
        maxId = object.optString("max_id");
        // isLeft is true only when is_left is exactly 1; a missing field reads as 0 and gives
        // false.
        isLeft = (object.optInt("is_left") == 1);
        JSONObject contact = object.optJSONObject("contact");
        if (null != contact) {
            // Each key of contact is a tid mapped to its count, and put overwrites any existing
            // entry, so for {"a":3} an earlier mapping of a to 1 becomes a to 3.
            for (Iterator iterator = contact.keys(); iterator.hasNext(); ) {
                String tid = (String) iterator.next();
                int count = contact.optInt(tid);
                contacts.put(tid, count);
            }
        }
        if (null != array) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                int type = item.optInt("t");
                items.add(new PushMessage(type, item));
            }
        }
    }
}
