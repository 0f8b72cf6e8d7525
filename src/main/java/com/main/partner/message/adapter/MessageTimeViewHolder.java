/*
 * Base for received-message holders. Each bindItem first runs the parent binding, then renders the
 * message time into crtTimeView and fills the sender name and avatar views through the adapter.
 * Subclasses call super.bindItem before their own rendering, so these steps always come first for
 * them.
 */
package com.main.partner.message.adapter;

import android.view.View;

import com.main.partner.message.entity.BaseMessage;

abstract class MessageTimeViewHolder extends BaseChatAdapter$BaseMsgViewHolder {
    final BaseChatAdapter chatAdapter;

    MessageTimeViewHolder(BaseChatAdapter chatAdapter, View itemView) {
        super(chatAdapter, itemView);
        this.chatAdapter = chatAdapter;
    }

    @Override
    public void bindItem(int position) {
        super.bindItem(position);
        // Requires a BaseMessage at a valid position in the adapter's data.
        BaseMessage baseMessage = (BaseMessage) chatAdapter.data.get(position);
        chatAdapter.renderTime(baseMessage, crtTimeView);
        chatAdapter.bindExtraView(userName, headerView, baseMessage);
    }
}
