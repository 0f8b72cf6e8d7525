package com.main.partner.message.pipeline;

import android.content.Context;

import com.main.partner.message.entity.BaseMessage;

/**
 * Sends the "took a screenshot" notice of a chat (built by ScreenshotMessageBuilder).
 */
public class ScreenshotMessageSender extends MessageSender {

    public ScreenshotMessageSender(Context context) {
        super(context);
    }

    @Override
    public void send(BaseMessage builder) {
        sender.sendMessage(builder);
    }
}
