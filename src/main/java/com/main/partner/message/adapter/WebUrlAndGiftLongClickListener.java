/*
 * Callback for a long press on a link or gift message that passes its position.
 */
package com.main.partner.message.adapter;

import com.main.partner.message.entity.BaseMessage;

public interface WebUrlAndGiftLongClickListener {
    void onWebUrlAndGiftLongClick(int position, BaseMessage entity);
}
