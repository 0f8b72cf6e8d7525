/*
 * Holds CalendarEvent2 items plus display flags. parseData reads nothing, so items arrive through
 * addItem and the page fields through direct assignment.
 */
package com.main.life.calendar.model;

import android.text.TextUtils;

import com.main.life.calendar.library.CalendarItemState;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CalendarListResponse extends CalendarBaseResponse {
    public long totalCount;
    public long pageSize;
    public long pageOffset;
    private ArrayList<CalendarEvent2> items = new ArrayList<>();
    /**
     * Returned as the live map, so callers fill and read it in place.
     */
    private HashMap<String, CalendarItemState> itemMap = new HashMap<>();
    private int count;
    /**
     * Starts true.
     */
    private boolean showAll = true;
    private boolean loggedIn;
    private boolean expanded;

    public CalendarListResponse() {
        super();
    }

    public CalendarListResponse(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    @Override
    protected void parseData(JSONObject json) {
    }

    public ArrayList<CalendarEvent2> getItems() {
        return items;
    }

    /**
     * Counts the items list.
     */
    public int getCount() {
        return items.size();
    }

    public void addItem(CalendarEvent2 info) {
        items.add(info);
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public HashMap<String, CalendarItemState> getItemMap() {
        return itemMap;
    }

    public boolean isSyncAvailable() {
        // Sync is offered only when loggedIn is set and the general token from SettingUtil is
        // non-empty; the token is checked on every call.
        return loggedIn && !TextUtils.isEmpty(SettingUtil.getInstance2().getGeneralToken());
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
