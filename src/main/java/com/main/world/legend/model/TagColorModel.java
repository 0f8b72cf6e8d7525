/*
 * Builds a topic tag from a JSON object, filling the inherited id, name and color plus the owner,
 * creation time and deleted flag; missing keys become empty strings or zero.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

public class TagColorModel extends TopicTag {
    private String userId;
    private long createTime;
    private int deleted;

    public TagColorModel() {}

    public TagColorModel(JSONObject jsonObject) {
        setId(jsonObject.optString("id"));
        setName(jsonObject.optString("name"));
        setColor(jsonObject.optString("color"));
        userId = jsonObject.optString("user_id");
        createTime = jsonObject.optLong("create_time");
        deleted = jsonObject.optInt("deleted");
    }
}
