/*
 * Callback for a click on a collected chat message, with its view and position.
 */
package com.main.life.note.adapter;

import android.view.View;

import com.main.life.note.model.ChatCollectMessageModel;

public interface ChatMessageClickListener {
    void onChatMessageClick(View view, int pos, ChatCollectMessageModel model);
}
