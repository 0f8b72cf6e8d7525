/*
 * Parses a server statistics response into a total count and one SmsOperationRecord per object in
 * "list". Each record holds a type, the add, delete and restore counts, and an add time. Records
 * are appended on every parseData call.
 */
package com.main.disk.sms.model;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信统计Model
 */
public class SmsStatsModel extends BaseRxModel {
    private int count;
    private List<SmsOperationRecord> items = new ArrayList<>();

    public List<SmsOperationRecord> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void parseData(JSONObject json) throws JSONException {
        setCount(json.optInt("count"));
        // getJSONArray throws JSONException when "list" is absent; a missing count becomes 0.
        JSONArray itemArray = json.getJSONArray("list");
        for (int i = 0; i < itemArray.length(); i++) {
            parseItem(itemArray.optJSONObject(i));
        }
    }

    private void parseItem(JSONObject json) {
        if (json == null) {
            return;
        }

        SmsOperationRecord item = new SmsOperationRecord();
        item.type = json.optInt("type");
        item.addCount = json.optInt("add");
        item.deleteCount = json.optInt("delete");
        item.restoreCount = json.optInt("restore");
        // Stored as received, without the seconds-to-milliseconds scaling the message models apply
        // to send_time.
        item.addTime = json.optLong("add_time");
        items.add(item);
    }
}
