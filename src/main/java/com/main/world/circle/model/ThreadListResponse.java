/*
 * Parses a thread list reply into ThreadItem objects through ThreadItem.fromJson, tracking the
 * largest and smallest behot_time across the items. When the reply has no "data" array, it takes
 * max_time and min_time from the reply itself instead. It also reads "count", and an "ad_list"
 * whose entries become IntValue objects holding ad_type. page starts at 1 and changes only through
 * setPage.
 */
package com.main.world.circle.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.main.common.component.base.RxResult;

public class ThreadListResponse implements RxResult {
    private boolean state;
    private String message;
    private int code;
    /**
     * Stays null when the reply has no "data" array, so getThreads then returns null rather than
     * an empty list.
     */
    private List<ThreadItem> threads;
    private int count;
    private int page = 1;

    private long maxTime;
    private long minTime;
    public List<IntValue> ads = new ArrayList<>();

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ThreadItem> getThreads() {
        return threads;
    }

    public void setThreads(List<ThreadItem> threads) {
        this.threads = threads;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public long getMinTime() {
        return minTime;
    }

    public static ThreadListResponse parse(JSONObject json) {
        ThreadListResponse resp = new ThreadListResponse();
        resp.setState(json.optBoolean("state"));
        resp.setMessage(json.optString("message"));
        resp.setCode(json.optInt("code"));
        JSONArray data = json.optJSONArray("data");
        if (data != null) {
            int size = data.length();
            List<ThreadItem> threads = new ArrayList<ThreadItem>(size);
            for (int i = 0; i < size; i++) {
                ThreadItem item = ThreadItem.fromJson(data.optJSONObject(i));
                // maxTime starts at 0 and only grows, so if every behot_time is 0 or negative it
                // stays 0.
                if (item.getBehotTime() > resp.maxTime) {
                    resp.maxTime = item.getBehotTime();
                }
                // minTime treats 0 as unset, so the first item seeds it. For times 30, 10 and 20,
                // the first item gives max 30 and min 30, the second lowers min to 10, and the
                // third changes nothing, ending with max 30 and min 10.
                if (resp.minTime == 0) {
                    resp.minTime = item.getBehotTime();
                }
                if (item.getBehotTime() < resp.minTime) {
                    resp.minTime = item.getBehotTime();
                }
                threads.add(item);
            }
            resp.setThreads(threads);
        } else {
            // With no data array, the range comes straight from the reply's own max_time and
            // min_time.
            resp.maxTime = json.optLong("max_time");
            resp.minTime = json.optLong("min_time");
        }
        resp.setCount(json.optInt("count"));

        JSONArray adList = json.optJSONArray("ad_list");
        if (adList != null) {
            for (int i = 0, size = adList.length(); i < size; i++) {
                JSONObject item = adList.optJSONObject(i);
                // Only ad_type is kept from each entry, and ads follow the array order.
                IntValue ad = new IntValue(item.optInt("ad_type"));
                resp.ads.add(ad);
            }
        }

        return resp;
    }

    @Override
    public boolean isRxError() {
        return false;
    }
}
