/*
 * A MessageSender in which send calls sendLocal with false, and sendLocal passes the message to
 * the wrapped sender's sendMessage.
 */
package com.main.partner.message.pipeline;

import android.content.Context;

import com.main.partner.message.entity.BaseMessage;

public class LocalMessageSender extends MessageSender {

    public LocalMessageSender(Context context) {
        super(context);
    }

    @Override
    public void send(BaseMessage builder) {
        sendLocal(builder, false);
    }
    public void sendLocal(BaseMessage builder, boolean control) {
        sender.sendMessage(builder);
    }
}
