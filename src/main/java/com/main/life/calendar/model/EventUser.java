/*
 * Holds four user fields copied from a JSON object with optString, so missing keys become empty
 * strings rather than null.
 */
package com.main.life.calendar.model;

import org.json.JSONObject;

public class EventUser {

    String userId, userName, cateName, userFace;

    public EventUser(JSONObject data) {
        userId = data.optString("user_id");
        userName = data.optString("user_name");
        cateName = data.optString("cate_name");
        userFace = data.optString("user_face");
    }
}
