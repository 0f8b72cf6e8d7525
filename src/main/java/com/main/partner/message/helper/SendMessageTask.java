/*
 * A Runnable that DispatchListener posts to the queue's handler once an upload completes. It sends
 * the updated message through MessageSender, using the queue's context and the read flag stored in
 * its MessageResult.
 */
package com.main.partner.message.helper;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MessageResult;
import com.main.partner.message.menu.MessageSender;

class SendMessageTask implements Runnable {
    final BaseMessage message;
    final MessageResult result;
    final DispatchListener listener;

    SendMessageTask(DispatchListener dispatchListener, BaseMessage baseMessage, MessageResult messageResult) {
        this.listener = dispatchListener;
        this.message = baseMessage;
        this.result = messageResult;
    }

    @Override
    public void run() {
        new MessageSender(this.listener.queue.context).sendMessage(this.message, this.result.isRead());
    }

}
