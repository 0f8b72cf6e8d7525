/*
 * Parses one page of a timeline list response into a count, the "last_data" string, an is_manager
 * flag and one LifetimeItem for each element of "list". Each item is built with the same
 * DateFormatter and the showAll flag fixed at construction. The items list is never cleared, so
 * repeated parseData calls append to it.
 */
package com.main.life.lifetime.model;

import com.main.life.calendar.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeListData extends LifetimeDataBase {

    private int count;
    /**
     * Starts empty, and optString also yields "" for a missing key, so getLastData does not return
     * null.
     */
    private String lastData = "";
    private boolean showAll;
    private List<LifetimeItem> items = new ArrayList<>();
    private DateFormatter formatter;
    private boolean isManager;

    public LifeListData(boolean showAll) {
        this.showAll = showAll;
        formatter = new DateFormatter();
    }

    @Override
    protected void parseData(JSONObject jsonObj) {
        if (jsonObj != null) {
            count = jsonObj.optInt("count");
            lastData = jsonObj.optString("last_data");

            //解析
            JSONArray data = jsonObj.optJSONArray("list");
            if (data != null && data.length() > 0) {
                int size = data.length();
                for (int i = 0; i < size; i++) {
                    // A null element is passed on to LifetimeItem as it is, not skipped.
                    JSONObject jsonObject = data.optJSONObject(i);
                    items.add(new LifetimeItem(formatter, jsonObject, showAll));
                }
            }
            isManager = jsonObj.optInt("is_manager") == 1;
        }
    }

    public int getCount() {
        return count;
    }

    public boolean isManager() {
        return isManager;
    }

    public List<LifetimeItem> getItems() {
        return items;
    }

    public String getLastData() {
        return lastData;
    }

}
