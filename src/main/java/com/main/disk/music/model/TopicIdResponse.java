/*
 * Reads the result of a request that yields a topic ID. The ID is taken from the nested data
 * object and only when the state is true. On failure, or when data is absent, getTopicId returns
 * null.
 */
package com.main.disk.music.model;

import org.json.JSONObject;

public class TopicIdResponse {

    private boolean state;
    private int errorCode;
    private String error;
    private String topicId;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicId() {
        return topicId;
    }

    public static TopicIdResponse fromJson(String string) {
        TopicIdResponse response = new TopicIdResponse();
        try {
            // Parse errors are caught below and the partly filled response is returned.
            JSONObject object = new JSONObject(string);
            response.setState(object.optBoolean("state"));
            response.setErrorCode(object.optInt("error_code"));
            response.setError(object.optString("error"));

            if (response.isState()) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    // optString gives "" when data has no "topic_id", which differs from the null
                    // left when the state is false.
                    response.setTopicId(data.optString("topic_id"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
