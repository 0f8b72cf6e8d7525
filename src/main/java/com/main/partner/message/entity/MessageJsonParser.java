package com.main.partner.message.entity;

import org.json.JSONObject;

/**
 * Reads the fields of one chat message of a server list into a given BaseMessage.
 */
public class MessageJsonParser {

    /**
     * @param gid the group the message belongs to when the json names none
     */
    public void parseMessage(BaseMessage message, JSONObject json, String gid) {
        message.setMid(json.optString("mid"));
        message.setState(0);
        message.setPrimaryKeyId(json.optString("mid"));
        message.setChatId(json.optString("contact_id"));
        message.setGid(json.optString("gid", gid));
        message.setFromId(json.optString("from_id"));
        message.setFromType(json.optInt("from_type"));
        message.setToId(json.optString("to_id"));
        message.setBody(json.optString("body"));
        message.setType(json.optInt("type"));
        message.setSendTime(json.optLong("send_time"));
        message.setReadTime(json.optLong("read_time"));
        message.setFriendRead(json.optInt("is_read"));
        message.setReadCount(json.optInt("read_count"));
        message.setResumeId(json.optInt("resume_id"));
        message.setResumeType(json.optInt("resume_type"));
        message.setAtAll(json.optInt("at_all") == 1);
    }
}
