/*
 * Reads a numeric "limit" and a "message" text from the response. The message is kept in its own
 * field, which getMessage and setMessage use in place of the inherited one.
 */
package com.main.disk.contact.model;

import org.json.JSONObject;

/**
 * 联系人数量限制的模型
 */
public class ContactLimitModel extends ContactBaseModel {
    private int limit;
    private String messageText;

    public ContactLimitModel() {

    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public String getMessage() {
        return messageText;
    }

    @Override
    public void setMessage(String message) {
        this.messageText = message;
    }

    @Override
    protected void parseData(JSONObject json) {
        // Missing keys yield 0 for the limit and an empty string for the message.
        setLimit(json.optInt("limit"));
        setMessage(json.optString("message"));
    }
}
