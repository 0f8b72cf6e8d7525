package com.main.partner.message.entity;

import org.json.JSONObject;

/**
 * Reads one chat message of a server list into a BaseMessage of the given chat and group.
 */
public class MessageParser {

    private final String chatId;
    private final String groupId;

    public MessageParser(String chatId, String groupId) {
        this.chatId = chatId;
        this.groupId = groupId;
    }

    public BaseMessage parse(JSONObject json) {
        BaseMessage message = new BaseMessage();
        message.setMid(json.optString("mid"));
        message.setPrimaryKeyId(json.optString("mid"));
        message.setChatId(json.optString("contact_id", chatId));
        message.setGid(json.optString("gid", groupId));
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
        return message;
    }
}
