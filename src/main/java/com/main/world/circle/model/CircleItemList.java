/*
 * Parses a list response into CategoryNode items, each built from one element of the data array,
 * and records how many were read.
 */
package com.main.world.circle.model;

import java.util.ArrayList;

import com.main.world.message.model.MessageBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleItemList extends MessageBase {

    public int count;

    public ArrayList<CategoryNode> items = new ArrayList<>();

    public CircleItemList() {
    }

    public CircleItemList(String json) throws JSONException {

        JSONObject data = new JSONObject(json);

        uploading = data.optBoolean("state");
        message = data.optString("message");

        // count stays 0 when state is false or data is missing, since the early return skips the
        // count assignment.
        if (uploading) {

            JSONArray cirArray = data.optJSONArray("data");
            if (cirArray == null) {
                return;
            }

            int length = cirArray.length();
            for (int i = 0; i < length; i++) {
                CategoryNode item = new CategoryNode(cirArray.getJSONObject(i));
                items.add(item);
            }

            count = items.size();
        }

    }

}
