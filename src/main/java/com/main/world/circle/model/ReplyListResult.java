/*
 * Parses a reply-list response into total, count, pages and ReplyModel objects, returning early
 * with only the header filled when state is false or data or its inner array is missing. replies
 * has no setter, so the static parse is the only shown code that fills it, and extraData is a
 * public slot the parser never touches.
 */
package com.main.world.circle.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyListResult extends BaseResponse implements Serializable {
    public static ReplyListResult parse(String json) throws JSONException {
        ReplyListResult result = new ReplyListResult();
        JSONObject response = new JSONObject(json);
        result.setState(response.optBoolean("state"));
        result.setMessage(response.optString("message"));
        result.setCode(response.optInt("code"));
        if (!result.getState())
            return result;
        JSONObject dataObj = response.optJSONObject("data");
        if (dataObj == null)
            return result;
        // total falls back to count when its key is absent, e.g. {count: 20, pages: 3} gives total
        // 20, count 20 and pages 3.
        result.setTotal(dataObj.optInt("total"));
        if (!dataObj.has("total")) {
            result.setTotal(dataObj.optInt("count"));
        }
        result.setCount(dataObj.optInt("count"));
        result.setPages(dataObj.optInt("pages"));
        JSONArray jsonArray = dataObj.optJSONArray("data");
        if (jsonArray == null)
            return result;
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            // getJSONObject throws for a non-object element, so one bad entry fails the whole
            // parse rather than being skipped.
            JSONObject replyObj = jsonArray.getJSONObject(i);
            ReplyModel reply = new ReplyModel(replyObj);
            result.replies.add(reply);
        }
        return result;
    }

    private int total;
    private int count;
    private int pages;
    private ArrayList<ReplyModel> replies = new ArrayList<ReplyModel>();

    public Object extraData;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public ArrayList<ReplyModel> getReplies() {
        return replies;
    }

}
