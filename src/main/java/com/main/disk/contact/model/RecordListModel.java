/*
 * Parses the response's "list" array into RecordModel2 entries, handing each element object to
 * RecordModel2.parseData.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人操作记录表 实体返回类
 */
public class RecordListModel extends ContactBaseModel {

    /**
     * Null before parseData. Each parse swaps in a fresh list, which is empty when "list" is
     * missing or empty, so records from earlier parses are dropped.
     */
    List<RecordModel2> records;

    public RecordListModel() {

    }

    public RecordListModel(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    public List<RecordModel2> getRecords() {
        return records;
    }

    @Override
    protected void parseData(JSONObject json) throws JSONException {
        records = new ArrayList<RecordModel2>();
        JSONArray message = json.optJSONArray("list");
        int count = 0;
        if (message != null && message.length() > 0) {
            count = message.length();
            for (int i = 0; i < count; i++) {
                // getJSONObject throws JSONException on a non-object entry, which ends the parse
                // with only the earlier entries in the new list.
                JSONObject obj = message.getJSONObject(i);
                RecordModel2 model = new RecordModel2();
                model.parseData(obj);
                records.add(model);
            }
        }
    }

    @Override
    public String toString() {
        return "RecordListModel{" +
                "lists=" + records +
                '}';
    }


}
