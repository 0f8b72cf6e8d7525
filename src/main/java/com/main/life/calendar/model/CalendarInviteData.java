/*
 * Holds one invite group for the calendar: a type, a title, a selected flag, a growing list of tag
 * items, and user ids stored as one comma-separated string that is split only when read.
 */
package com.main.life.calendar.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class CalendarInviteData extends CalendarBaseResponse {
    private int type;
    private String title;
    private String uids;
    private boolean selected = false;

    public CalendarInviteData() {
    }

    public CalendarInviteData(int state, String message) {
        super(state, message);
    }

    private ArrayList<CalendarTagItem> items = new ArrayList<>();

    @Override
    protected void parseData(JSONObject result) {

    }

    public void addItem(CalendarTagItem item) {
        items.add(item);
    }

    public ArrayList<CalendarTagItem> getItems() {
        return items;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns null when no ids are set. Text such as "a,b" is split on commas into a fixed-size
     * list backed by the split array. A single id such as "a" goes into a growable ArrayList, so
     * only that case accepts further adds.
     */
    public List<String> getUids() {
        List<String> list = null;
        if (!TextUtils.isEmpty(uids)) {
            if (uids.contains(",")) {
                list = Arrays.asList(uids.split(","));
            } else {
                list = new ArrayList<>();
                list.add(uids);
            }
        }
        return list;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }
}
