package com.main.world.message.event2;

import com.main.partner.message.entity.BaseMessage;

import de.greenrobot.event.EventBus;

/**
 * A message that was changed from the other side (withdrawn or deleted), with its new body and
 * notice.
 */
public class MessageEvent {

    private final BaseMessage message;

    public MessageEvent(BaseMessage message) {
        this.message = message;
    }

    public BaseMessage getMessage() {
        return message;
    }

    public static void post(BaseMessage message) {
        EventBus.getDefault().post(new MessageEvent(message));
    }
}
