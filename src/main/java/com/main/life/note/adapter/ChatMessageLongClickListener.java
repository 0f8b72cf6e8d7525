/*
 * Callback for a long press on a collected chat message, given the view, position and model,
 * returning a boolean.
 */
package com.main.life.note.adapter;

import android.view.View;

import com.main.life.note.model.ChatCollectMessageModel;

/**
 * 聊天消息长按事件
 */

public interface ChatMessageLongClickListener {
    boolean onChatMessageLongClick(View view, int pos, ChatCollectMessageModel model);
}
