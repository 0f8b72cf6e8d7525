/*
 * One page of cloud contacts. parseData turns the "contact" array into YunContactModel entries
 * through parseDetailJson, optionally sorts them, and records the response's count and sid.
 */
package com.main.disk.contact.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YunContactPageModel extends ContactBaseModel {
    /**
     * Starts empty and keeps accumulating across parses.
     */
    private List<YunContactModel> contacts = new ArrayList<>();
    private int count;
    private int sid;
    private boolean sortContacts = false;
    public YunContactPageModel(boolean sortContacts) {
        this.sortContacts = sortContacts;
    }

    public YunContactPageModel(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    @Override
    protected void parseData(JSONObject json) throws JSONException {
        JSONArray array = json.optJSONArray("contact");
        // This local variable shadows the count field. The field is set only from the response's
        // "count" below, not from the number of parsed entries.
        int count = 0;
        if (array != null && array.length() > 0) {
            count = array.length();
            for (int i = 0; i < count; i++) {
                JSONObject object = array.getJSONObject(i);
                YunContactModel model = new YunContactModel();
                model.parseDetailJson(object);
                contacts.add(model);
            }
        }
        // Sorted only when the boolean constructor asked for it and there are at least two
        // entries.
        if(sortContacts&&contacts.size()>1){
            Collections.sort(contacts);
        }
        setCount(json.optInt("count"));
        setSid(json.optInt("sid"));
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public List<YunContactModel> getContacts() {
        return contacts;
    }
}
