/*
 * Reads the success flag, error code, message and topic ID of a topic status request. Unlike
 * TopicIdResponse, the topic ID comes from the top-level object and is read whatever the state is.
 * fromJson never sets detail.
 */
package com.main.disk.music.model;

import org.json.JSONObject;

public class TopicStatusResponse {

    private boolean state;
    private int errorCode;
    private String error;
    private String topicId;
    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getErrorCode() {
        return errorCode;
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

    public static TopicStatusResponse fromJson(String string) {
        TopicStatusResponse response = new TopicStatusResponse();

        try {
            JSONObject object = new JSONObject(string);
            response.setState(object.optBoolean("state"));
            response.setErrorCode(object.optInt("error_code"));
            response.setError(object.optString("error"));
            // optString gives "" when the key is missing, so after a successful parse the ID is
            // never null.
            response.setTopicId(object.optString("topic_id"));
        } catch (Exception e) {
            // Invalid JSON lands here, leaving topicId and error null and state false.
            e.printStackTrace();
        }

        return response;
    }
}
