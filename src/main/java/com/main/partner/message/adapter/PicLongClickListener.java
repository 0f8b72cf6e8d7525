/*
 * Callback for a long-pressed picture that passes the position, the view, the message and an
 * index.
 */
package com.main.partner.message.adapter;

import android.view.View;

import com.main.partner.message.entity.BaseMessage;

public interface PicLongClickListener {
    void onPicLongClick(int position, View v, BaseMessage entity, int index);
}
