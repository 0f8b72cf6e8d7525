/*
 * Parses the recycle bin response's "list" array into RecycleModel entries, each filled by
 * RecycleModel.readFromJson.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回收站模型类
 */
public class RecycleListModel extends ContactBaseModel {

    /**
     * Null before parseData. Every parse builds a new list, which is empty when "list" is missing
     * or empty.
     */
    List<RecycleModel> recycles;

    public RecycleListModel() {

    }

    public RecycleListModel(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    public List<RecycleModel> getRecycles() {
        return recycles;
    }

    @Override
    protected void parseData(JSONObject json) throws JSONException {
        recycles = new ArrayList<RecycleModel>();
        JSONArray contacts = json.optJSONArray("list");
        int count = 0;
        if (contacts != null && contacts.length() > 0) {
            count = contacts.length();
            for (int i = 0; i < count; i++) {
                // A non-object entry, or a JSONException from readFromJson, stops the loop and
                // leaves only the earlier entries in the list.
                JSONObject obj = contacts.getJSONObject(i);
                RecycleModel model = new RecycleModel();
                model.readFromJson(obj);
                recycles.add(model);
            }
        }
    }

    @Override
    public String toString() {
        return "RecycleListModel{" +
                "lists=" + recycles +
                '}';
    }



}
