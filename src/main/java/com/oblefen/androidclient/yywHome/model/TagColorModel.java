/*
 * Reads a tag JSON record: id, name and color go into inherited fields, while user id, numeric
 * create time and deleted flag stay here.
 */
package com.oblefen.androidclient.yywHome.model;

import org.json.JSONObject;

public class TagColorModel extends TopicTag {
    private long createTime;

    private String userId;
    private int deleted;

    public TagColorModel() {
    }

    /**
     * The implicit super() call leaves state at 1.
     */
    public TagColorModel(JSONObject object) {
        setTagId(object.optString("id"));
        setTagName(object.optString("name"));
        setColor(object.optString("color"));
        userId = object.optString("user_id");
        createTime = object.optLong("create_time");
        deleted = object.optInt("deleted");
    }

}
