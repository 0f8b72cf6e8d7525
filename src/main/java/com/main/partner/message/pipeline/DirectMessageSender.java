/*
 * A MessageSender that forwards each message straight to the wrapped sender's sendMessage, adding
 * no routing or state of its own.
 */
package com.main.partner.message.pipeline;

import android.content.Context;

import com.main.partner.message.entity.BaseMessage;

public class DirectMessageSender extends MessageSender {

    public DirectMessageSender(Context context) {
        super(context);
    }

    @Override
    public void send(BaseMessage builder) {
        sender.sendMessage(builder);
    }
}
