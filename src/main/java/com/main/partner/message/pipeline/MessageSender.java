/*
 * Base of the senders: each instance creates its own menu-package MessageSender from the context,
 * and keeps the context for subclasses that build further senders.
 */
package com.main.partner.message.pipeline;

import android.content.Context;

import com.main.partner.message.entity.BaseMessage;

public abstract class MessageSender {
    protected com.main.partner.message.menu.MessageSender sender;
    protected Context context;
    public MessageSender(Context context) {
        sender = new com.main.partner.message.menu.MessageSender(context);
        this.context = context;
    }

    public abstract void send(BaseMessage builder);
}
