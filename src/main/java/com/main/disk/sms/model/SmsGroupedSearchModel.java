/*
 * Parses a server search response into a flat list of messages. parseData reads the total count
 * and keyword, then turns each object in the "list" array into a NormalSMSModel. parseData never
 * touches conversations; that list changes only through setConversations or the list
 * getConversations returns.
 */
package com.main.disk.sms.model;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * group by conversation address
 */

public class SmsGroupedSearchModel extends BaseRxModel {

    private List<NormalSMSModel> messages = new ArrayList<>();

    private List<SmsConversation> conversations = new ArrayList<>();
    private String keyword;
    private int count;

    public List<NormalSMSModel> getMessages() {
        return messages;
    }

    public List<SmsConversation> getConversations() {
        return conversations;
    }

    public void setConversations(List<SmsConversation> conversations) {
        this.conversations = conversations;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void parseData(JSONObject json) throws JSONException {
        setCount(json.optInt("count"));
        setKeyword(json.optString("keyword"));
        // getJSONArray throws JSONException when "list" is missing or not an array, while count
        // and keyword fall back to 0 and "".
        JSONArray dataArray = json.getJSONArray("list");
        for (int i = 0; i < dataArray.length(); i++) {
            // optJSONObject yields null for entries that are not objects, and parseMessage skips
            // those. Messages are appended, so a second call adds to the first call's list.
            parseMessage(dataArray.optJSONObject(i));
        }
    }

    private void parseMessage(JSONObject json) {
        if (json == null) {
            return;
        }
        NormalSMSModel message = new NormalSMSModel();
        message.setSmsId(json.optLong("id"));
        // The server sends seconds and the model keeps milliseconds, so 1600000000 becomes
        // 1600000000000.
        message.setSendTime(json.optLong("send_time") * 1000);
        message.setContent(json.optString("content"));
        message.setContactAddress(json.optString("contact_addr"));
        message.setContactName(json.optString("contact_name"));
        messages.add(message);
    }
}
