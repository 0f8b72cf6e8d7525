package com.main.partner.message.fragment;

import android.os.Message;

import com.oblefen.androidclient.Base.BaseHandler;

/**
 * Main-thread handler of a chat screen: the message senders report through it, and each message
 * goes to the fragment's handleMessage while the fragment is alive.
 */
class ChatMessageHandler extends BaseHandler<AbsChatFragment> {

    ChatMessageHandler(AbsChatFragment fragment) {
        super(fragment);
    }

    @Override
    public void handleMessageProcess(Message msg, AbsChatFragment fragment) {
        fragment.handleMessage(msg);
    }
}
