/*
 * Passes each Message this handler receives to the presenter's dispatchMessage, which does the
 * actual handling.
 */
package com.main.world.message.chat;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class MessageHandler extends WeakHandler<MessagePresenter> {
    public MessageHandler(MessagePresenter model) {
        super(model);
    }

    @Override
    public void onMessage(Message msg, MessagePresenter model) {
        model.dispatchMessage(msg);

    }
}
