/*
 * Holds one conversation message: its text, who sent it, and its MessageType. The three-argument
 * constructor sets all fields through the setters, while the empty constructor leaves all three
 * null.
 */
package com.main.world.job.aiui.model;

public class AiuiMessage {
    private String content;
    private MessageSender sender;
    private MessageType type;

    public AiuiMessage() {
    }

    public AiuiMessage(MessageSender sender, MessageType type, String content) {
        setSender(sender);
        setType(type);
        setContent(content);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MessageSender getSender() {
        return sender;
    }

    public void setSender(MessageSender sender) {
        this.sender = sender;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }
}
