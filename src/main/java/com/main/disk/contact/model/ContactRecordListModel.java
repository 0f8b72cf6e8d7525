/*
 * Parses one server reply of contact backup records. The total comes from the count key, and each
 * element of the list array becomes a ContactRecord that is appended to records.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactRecordListModel extends ContactBaseModel {


    /**
     * 记录数
     */
    private int count;
    private List<ContactRecord> records = new ArrayList<>();

    public ContactRecordListModel() {
    }

    public ContactRecordListModel(boolean state, int code, String msg) {
        super(state, code, msg);
    }


    public void setCount(int count) {
        this.count = count;
    }

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        // With null data, count stays 0 and records stays empty.
        if (data == null) {
            return;
        }
        // This is the server's count and is not derived from the size of the list; a missing key
        // gives 0.
        setCount(data.optInt("count", 0));

        if (data.has("list")) {
            JSONArray list = data.optJSONArray("list");
            if (list != null && list.length() > 0) {
                // 解析记录列表
                for (int i = 0; i < list.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object, and
                    // parseData declares that exception.
                    JSONObject object = list.getJSONObject(i);
                    ContactRecord record = new ContactRecord();
                    record.setId(object.optInt("id"));
                    record.setClient(object.optString("client"));
                    record.setCount(object.optInt("count"));
                    record.setGroupsCount(object.optInt("groups_count"));
                    record.setAddTime(object.optLong("add_time"));
                    record.setDeleteTime(object.optLong("delete_time"));
                    record.setDeviceType(object.optString("device_type"));
                    // Records are appended and the list is never cleared, so parsing a second
                    // reply adds to the earlier entries.
                    records.add(record);
                }
            }
        }
    }

    public List<ContactRecord> getRecords() {
        return records;
    }
}
