/*
 * Parses an activity response and keeps the raw JSON text it was given, so getJson can return it
 * unchanged. On top of the url read by WebModel, it reads a topic id, an is-activity flag and an
 * optional nested post.
 */
package com.main.world.legend.model;

import org.json.JSONObject;

import com.main.common.component.base.MVP.BaseResponse;

public class ActivityModel extends WebModel {
    private String topicId;
    private String rawJson;
    private PostModel2 item;
    private boolean isActivity = false;

    public ActivityModel() {
    }

    public ActivityModel(boolean state, int code, String message) {
        super(state, code, message);
    }

    @Override
    protected void parseData(JSONObject json) {
        // The super call fills the inherited url from the same object before the activity fields
        // are read.
        super.parseData(json);
        topicId = json.optString("tid");
        // Only the integer 1 counts as true, and a missing key yields 0, so the flag is false.
        isActivity = json.optInt("is_activity") == 1;
        JSONObject object = json.optJSONObject("item");
        // item stays null when the response has no "item" object.
        if (object != null) {
            item = new PostModel2();
            item.parseData(object);
        }
    }

    @Override
    public <M extends BaseResponse> M parseJson(String json) {
        // The text is stored before delegating, so it is kept even if the parsing that follows
        // fails.
        this.rawJson = json;
        return super.parseJson(json);
    }

    public String getTopicId() {
        return topicId;
    }

    @Override
    public String getJson() {
        return rawJson;
    }

    public PostModel2 getItem() {
        return item;
    }

    public boolean isActivity() {
        return isActivity;
    }
}
