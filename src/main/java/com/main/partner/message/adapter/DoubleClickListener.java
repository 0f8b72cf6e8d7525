/*
 * Callback that receives the message that was double-clicked.
 */
package com.main.partner.message.adapter;

import com.main.partner.message.entity.BaseMessage;

public interface DoubleClickListener {
    void onDoubleClick(BaseMessage message);
}
