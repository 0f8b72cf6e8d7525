package com.main.partner.message.entity;

/**
 * A message waiting for its upload, with the read flag it is to be sent with.
 */
public class MessageResult {

    private final boolean read;
    private final BaseMessage message;

    public MessageResult(boolean read, BaseMessage message) {
        this.read = read;
        this.message = message;
    }

    public boolean isRead() {
        return read;
    }

    public BaseMessage getMessage() {
        return message;
    }
}
