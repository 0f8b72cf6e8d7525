/*
 * Single callback for collected-message list actions, where the int type tells which action fired.
 */
package com.main.life.note.adapter;

import android.view.View;

import com.main.life.note.model.ChatCollectMessageModel;

/**
 * 收藏列表事件
 */
public interface ChatCollectActionListener {
    void onChatAction(int type, View v, ChatCollectMessageModel model, int pos);
}
