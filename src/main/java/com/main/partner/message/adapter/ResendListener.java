/*
 * Callback asked to send the given message again.
 */
package com.main.partner.message.adapter;

import com.main.partner.message.entity.BaseMessage;

public interface ResendListener {
    void resendMsg(BaseMessage msgEntity);
}
