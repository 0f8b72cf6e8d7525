/*
 * Callback that hands over a single message.
 */
package com.main.partner.message.adapter;

import com.main.partner.message.entity.BaseMessage;

public interface MessageListener {
    void onMessage(BaseMessage message);
}
