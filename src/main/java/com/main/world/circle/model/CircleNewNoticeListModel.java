/*
 * Parses a paged notice response into count, size and a list of CircleNewNoticeModel, taking the
 * items from data.data. Any JSON error is caught and printed, so the object keeps whatever was
 * filled before the failure.
 */
package com.main.world.circle.model;

import java.util.ArrayList;
import java.util.List;

import com.main.world.message.model.MessageBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleNewNoticeListModel extends MessageBase {

    public int count;
    public int size;
    public List<CircleNewNoticeModel> notices = new ArrayList<>();

    public CircleNewNoticeListModel() {

    }

    public CircleNewNoticeListModel(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // uploading, message and type are MessageBase fields, holding here the response's
            // state, message and code.
            this.uploading = jsonObject.optBoolean("state");
            this.message = jsonObject.optString("message");
            this.type = jsonObject.optInt("code");
            if (this.uploading) {
                JSONObject objectData = jsonObject.optJSONObject("data");
                if (objectData != null) {
                    this.count = objectData.optInt("count");
                    this.size = objectData.optInt("size");

                    if (this.uploading) {
                        JSONArray dataArray = objectData.optJSONArray("data");
                        if (dataArray != null) {
                            CircleNewNoticeModel p = null;
                            int len = dataArray.length();
                            for (int i = 0; i < len; ++i) {
                                // getJSONObject throws when an element is not an object. The catch
                                // below then ends the loop and keeps the notices added so far.
                                p = new CircleNewNoticeModel(dataArray.getJSONObject(i));
                                notices.add(p);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<CircleNewNoticeModel> getNotices() {
        return notices;
    }
}
