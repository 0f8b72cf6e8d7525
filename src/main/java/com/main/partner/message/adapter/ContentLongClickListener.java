/*
 * Callback for a long press on message text that passes the text view, the message and its list
 * position.
 */
package com.main.partner.message.adapter;

import android.widget.TextView;

import com.main.partner.message.entity.BaseMessage;

public interface ContentLongClickListener {
    void onContentLongClick(TextView textview, BaseMessage entity,
                            int position);
}
