/*
 * Parses a list reply into CombineInfo items. "state" goes into the inherited uploading field, and
 * each element of the "data" array becomes one CombineInfo.
 */
package com.main.world.circle.model;

import com.main.world.message.model.MessageBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CombineListResponse extends MessageBase {
    public ArrayList<CombineInfo> items = new ArrayList<CombineInfo>();

    public CombineListResponse() {
    }

    public CombineListResponse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        this.uploading = obj.optBoolean("state");
        this.message = obj.optString("message");
        // On a failed state, or when "data" is not an array, items stays empty. Any element that
        // is not an object makes getJSONObject throw JSONException.
        if (!this.uploading) {
            return;
        }
        JSONArray itemsArr = obj.optJSONArray("data");
        if (itemsArr == null) {
            return;
        }
        int count = itemsArr.length();
        for (int i = 0; i < count; ++i) {
            CombineInfo ci = new CombineInfo(itemsArr.getJSONObject(i));
            items.add(ci);
        }
    }
}
