/*
 * Binds the views shared by rows of the user's own messages: the parent holder's common binding
 * runs first, then the adapter draws send state, read time, failure icon and progress, then the
 * time label, and subclasses call super.bindItem before filling their own content.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.partner.message.entity.BaseMessage;
import com.oblefen.androidclient.R;

abstract class BaseChatAdapter$BaseMeViewHolder extends BaseChatAdapter$BaseMsgViewHolder {
        @BindView(R.id.message_item_state)
        TextView state;

        @BindView(R.id.message_item_read_time) TextView readTime;

        @BindView(R.id.message_send_fail) ImageView sendFail;

        @BindView(R.id.progress) View progress;
        final BaseChatAdapter chatAdapter;

        BaseChatAdapter$BaseMeViewHolder(BaseChatAdapter chatAdapter, View itemView) {
            super(chatAdapter, itemView);
            this.chatAdapter = chatAdapter;
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            BaseMessage message = chatAdapter.getItem(position);
            // headerView may be null when the layout lacks it; it is passed to the adapter
            // unchecked.
            chatAdapter.renderStatus(headerView, message, state, readTime, sendFail, progress);
            chatAdapter.renderTime(message, crtTimeView);
        }
    }
