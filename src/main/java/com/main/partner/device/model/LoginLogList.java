/*
 * Model for a page of login history. parseData reads total and count and turns each "list" entry
 * into an UnusualLoginInfo, in order. getLogs returns the parsed list and getTotal returns the
 * total.
 */
package com.main.partner.device.model;

import com.main.partner.user.model.BaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginLogList extends BaseResponse {
    /**
     * Both come from the server. count has no getter here.
     */
    int total,count;

    @Override
    public boolean isRxError() {
        return false;
    }

    /**
     * Starts empty, so getLogs is not null before any parse.
     */
    private ArrayList<UnusualLoginInfo> logs=new ArrayList<>();

    public ArrayList<UnusualLoginInfo> getLogs() {
        return logs;
    }

    public LoginLogList(){

    }

    /**
     * Passes state, code and message straight to BaseResponse without parsing JSON.
     */
    public LoginLogList(boolean state, int code, String msg) {
        super(state, code, msg);
    }

    @Override
    protected void parseData(JSONObject json) {
        JSONArray array = json.optJSONArray("list");
        total=json.optInt("total");
        count = json.optInt("count");
        // Each parse replaces the list instead of adding to the earlier one.
        logs = new ArrayList<>();

        if (null != array) {
            int size = array.length();
            JSONObject item;
            UnusualLoginInfo info;
            for (int i = 0; i < size; i++) {
                item = array.optJSONObject(i);
                info = new UnusualLoginInfo();
                info.parseData(item);
                logs.add(info);
            }
        }
    }

    public int getTotal() {
        return total;
    }
}
