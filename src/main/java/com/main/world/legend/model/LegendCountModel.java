package com.main.world.legend.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * Unread counts of the home feed: new posts and new replies.
 */
public class LegendCountModel extends BaseResponse {

    private int postCount;
    private int replyCount;

    @Override
    protected void parseData(JSONObject data) {
        postCount = data.optInt("post_count");
        replyCount = data.optInt("reply_count");
    }

    public int getPostCount() {
        return postCount;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
