package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * Unread count of the home feed, or of one topic when built with {@link #create(int, String)}.
 */
public class HomeUnreadModel extends BaseResponse {

    private int count;
    private String topicId;

    public static HomeUnreadModel create(int count, String topicId) {
        HomeUnreadModel model = new HomeUnreadModel();
        model.setState(true);
        model.count = count;
        model.topicId = topicId;
        return model;
    }

    @Override
    protected void parseData(JSONObject data) {
        count = data.optInt("count");
        topicId = data.optString("tid");
    }

    public int getCount() {
        return count;
    }

    public int getUnreadCount() {
        return count;
    }

    public String getTopicId() {
        return topicId;
    }
}
