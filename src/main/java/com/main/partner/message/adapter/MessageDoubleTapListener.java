/*
 * Gesture callback tied to one message: a double tap reports that message to the adapter's
 * extraListener when one is set, and a single tap does nothing.
 */
package com.main.partner.message.adapter;

import com.main.partner.message.entity.BaseMessage;
import com.main.world.message.model.DoubleTapListener;

class MessageDoubleTapListener extends DoubleTapListener {
    final BaseChatAdapter chatAdapter;
    final BaseMessage message;

    MessageDoubleTapListener(BaseChatAdapter chatAdapter, BaseMessage message) {
        this.chatAdapter = chatAdapter;
        this.message = message;
    }

    @Override
    public void onSingleTap() {

    }

    @Override
    public void onDoubleTap() {
        if (chatAdapter.extraListener != null) {
            chatAdapter.extraListener.onDoubleClick(message);
        }
    }
}
