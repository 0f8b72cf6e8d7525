/*
 * Parses a classification list response: the status header goes into inherited fields, then one
 * ClassifyItem is built per element of the top-level data array, in order. The no-argument
 * constructor leaves items empty and the header unset.
 */
package com.main.world.circle.model;

import java.util.ArrayList;

import com.main.world.message.model.MessageBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyListResponse extends MessageBase {
    public ArrayList<ClassifyItem> items = new ArrayList<ClassifyItem>();

    public ClassifyListResponse() {
    }

    public ClassifyListResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);

        this.uploading = json.optBoolean("state");
        this.message = json.optString("message");
        this.type = json.optInt("code");

        // Items are read only when state is true and data is an array; otherwise items stays
        // empty.
        if (this.uploading) {
            JSONArray jsonArray = json.optJSONArray("data");
            if (jsonArray != null) {
                int size = jsonArray.length();

                for (int i = 0; i < size; i++) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    ClassifyItem cItem = new ClassifyItem(item);
                    items.add(cItem);
                }
            }
        }

    }
}
