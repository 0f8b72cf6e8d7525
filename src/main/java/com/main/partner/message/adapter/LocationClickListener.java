/*
 * Callback that receives the message whose location was clicked.
 */
package com.main.partner.message.adapter;

import com.main.partner.message.entity.BaseMessage;

public interface LocationClickListener {
    void onLocationClick(BaseMessage entity);
}
