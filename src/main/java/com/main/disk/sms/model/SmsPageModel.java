/*
 * Parses one page of messages from a server response. parseData stores the count and keyword, then
 * builds a NormalSMSModel from each object in the "list" array, including type and is_text, which
 * the search model does not read. The count lives in the field holder, behind getCount and
 * setCount.
 */
package com.main.disk.sms.model;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信翻页实体类
 */
public class SmsPageModel extends BaseRxModel {

    private List<NormalSMSModel> messages = new ArrayList<>();
    private String keyword;
    private int holder;

    public List<NormalSMSModel> getMessages() {
        return messages;
    }

    public int getCount() {
        return holder;
    }

    public void setCount(int count) {
        this.holder = count;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void parseData(JSONObject json) throws JSONException {
        setCount(json.optInt("count"));
        setKeyword(json.optString("keyword"));
        // A missing or non-array "list" throws JSONException. Entries that are not objects reach
        // parseMessage as null and are skipped; messages accumulate across calls.
        JSONArray dataArray = json.getJSONArray("list");
        for (int i = 0; i < dataArray.length(); i++) {
            parseMessage(dataArray.optJSONObject(i));
        }
    }

    private void parseMessage(JSONObject json) {
        if (json == null) {
            return;
        }
        NormalSMSModel message = new NormalSMSModel();
        // The sms id is filled from "contact_id", not "id".
        message.setSmsId(json.optLong("contact_id"));
        message.setType(json.optInt("type"));
        message.setIsText(json.optInt("is_text"));
        // Server seconds times 1000 give the milliseconds the model stores.
        message.setSendTime(json.optLong("send_time") * 1000);
        message.setContent(json.optString("content"));
        message.setContactAddress(json.optString("contact_addr"));
        message.setContactName(json.optString("contact_name"));
        messages.add(message);
    }
}
