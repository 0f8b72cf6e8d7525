/*
 * A MessageSender whose send passes the message, unchanged, to the wrapped menu-level sender's
 * sendMessage, with no state of its own.
 */
package com.main.partner.message.pipeline;

import android.content.Context;

import com.main.partner.message.entity.BaseMessage;

public class BackgroundMessageSender extends MessageSender {
    public BackgroundMessageSender(Context context) {
        super(context);
    }

    @Override
    public void send(BaseMessage builder) {
        sender.sendMessage(builder);
    }
}
