package com.main.world.message.model;

import java.util.List;

/**
 * One page of system notices and the total count.
 */
public class MessagePage {

    private List<ChatMessage> messages;
    private int count;

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
