/*
 * Parses a list response string into a status header and ActiveJobPost items; each list entry goes
 * through ActiveJobPost.parse in order, and items stays empty when state is false or data or list
 * is missing.
 */
package com.main.world.circle.model;

import java.util.ArrayList;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveJobPostList extends BaseResponse {
    public ArrayList<ActiveJobPost> items = new ArrayList<ActiveJobPost>();
    public int count = 0;

    /**
     * SneakyThrows lets a JSONException from a malformed response or a non-object list entry
     * escape without a throws clause.
     */
    @SneakyThrows
    public static ActiveJobPostList parse(String response) {
        ActiveJobPostList result = new ActiveJobPostList();
        JSONObject json = new JSONObject(response);
        result.state = json.optBoolean("state");
        result.message = json.optString("message");
        result.code = json.optInt("code");
        if (result.state) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                // count is taken from the server as is and is not compared with the number of
                // parsed items.
                result.count = data.optInt("count");
                JSONArray list = data.optJSONArray("list");
                if (list != null) {
                    int size = list.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject item = list.getJSONObject(i);
                        ActiveJobPost post = ActiveJobPost.parse(item);
                        result.items.add(post);
                    }
                }
            }
        }
        return result;
    }
}
