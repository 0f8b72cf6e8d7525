package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * Unread replies of one topic.
 */
public class UnreadTopicModel extends BaseResponse {

    private int unreadCount;
    private String topicId;

    @Override
    protected void parseData(JSONObject data) {
        unreadCount = data.optInt("unread_count");
        topicId = data.optString("tid");
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getTopicId() {
        return topicId;
    }
}
