/*
 * Sends messages through the shared MessageQueue instance instead of the wrapped sender; every
 * sender built this way hands its handler to that same queue.
 */
package com.main.partner.message.pipeline;

import android.content.Context;
import android.os.Handler;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.helper.MessageQueue;

public class HandlerMessageSender extends MessageSender {
    private MessageQueue manager;
    public HandlerMessageSender(Handler handler, Context context) {
        super(context);
        manager = MessageQueue.getInstance();

        manager.setHandler(handler);
    }

    @Override
    public void send(BaseMessage builder) {
        manager.sendMessage(builder, false);
    }

    /**
     * send always passes false as the control flag; sendNow lets the caller choose, as
     * UploadMessageSender does with true.
     */
    public void sendNow(BaseMessage builder, boolean control) {
        manager.sendMessage(builder, control);
    }
}
