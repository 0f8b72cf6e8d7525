/*
 * Callback that receives the message whose location was long-pressed.
 */
package com.main.partner.message.adapter;

import com.main.partner.message.entity.BaseMessage;

public interface LocationLongClickListener {
    void onLocationLongClick(BaseMessage entity);
}
