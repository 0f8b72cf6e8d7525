package com.main.partner.message.fragment;

import android.os.Message;

import com.oblefen.androidclient.Base.BaseHandler;

/**
 * The input bar's delayed refresh (message 1000, posted by ReplyFragment.scheduleRefresh): checks
 * again whether a panel or the keyboard shows, while the fragment is alive.
 */
class ReplyMessageHandler extends BaseHandler<ReplyFragment> {

    ReplyMessageHandler(ReplyFragment fragment) {
        super(fragment);
    }

    @Override
    public void handleMessageProcess(Message msg, ReplyFragment fragment) {
        if (msg.what == 1000) {
            fragment.checkKeyboardVisible();
        }
    }
}
