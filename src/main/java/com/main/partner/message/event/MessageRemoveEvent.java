package com.main.partner.message.event;

import com.main.partner.message.entity.BaseMessage;

import de.greenrobot.event.EventBus;

/**
 * Carries a message of the chat tid back to its open chat list (the chat screen adds it to its
 * adapter).
 */
public class MessageRemoveEvent {

    private final String tid;
    private final BaseMessage message;

    public MessageRemoveEvent(String tid, BaseMessage message) {
        this.tid = tid;
        this.message = message;
    }

    public String getTid() {
        return tid;
    }

    public BaseMessage getMessage() {
        return message;
    }

    public static void post(String tid, BaseMessage message) {
        EventBus.getDefault().post(new MessageRemoveEvent(tid, message));
    }
}
