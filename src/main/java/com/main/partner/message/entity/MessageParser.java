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
        new MessageJsonParser().parseMessage(message, json, groupId);
        message.setChatId(json.optString("contact_id", chatId));
        return message;
    }
}
