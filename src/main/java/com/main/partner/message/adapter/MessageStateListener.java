/*
 * Callback that reports a message together with a flag telling whether a message was sent.
 */
package com.main.partner.message.adapter;

import com.main.partner.message.entity.BaseMessage;

public interface MessageStateListener {
    void onMessageState(BaseMessage message,boolean hasSendMsg);
}
