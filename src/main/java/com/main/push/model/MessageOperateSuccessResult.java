package com.main.push.model;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONObject;

/**
 * Result of a phrase operation (0 add, 1 edit, 2 delete, 3 sort) with the phrase it was on.
 */
public class MessageOperateSuccessResult extends BaseResponse {

    private int messageId;
    private String content;
    private int groupId;
    private int type;

    @Override
    protected void parseData(JSONObject data) {
        messageId = data.optInt("msg_id", messageId);
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
