/*
 * A MessageSender whose send routes every message through the wrapped sender's sendVoice rather
 * than sendMessage, whatever the content.
 */
package com.main.partner.message.pipeline;

import android.content.Context;

import com.main.partner.message.entity.BaseMessage;

public class UpdateMessageSender extends MessageSender {
    public UpdateMessageSender(Context context) {
        super(context);
    }

    @Override
    public void send(BaseMessage builder) {
        sender.sendVoice(builder);
    }
}
