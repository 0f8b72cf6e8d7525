package com.main.partner.message.pipeline;

import android.content.Context;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.menu.sender.MessageDispatcher;

/**
 * Each sender owns its own dispatcher built from the given context.
 */
public abstract class MessageSender {
    protected MessageDispatcher sender;
    protected Context context;
    public MessageSender(Context context) {
        sender = new MessageDispatcher(context);
        this.context = context;
    }

    public abstract void send(BaseMessage builder);
}
