/*
 * Callback pair: one method receives a selected message, and the other takes no arguments and
 * reports a clear.
 */
package com.main.partner.message.adapter;

import com.main.partner.message.entity.BaseMessage;

public interface MessageActionListener {
    void onMessageSelected(BaseMessage msg);
    void onClear();
}
