/*
 * Common binding for chat message rows: it shows the selection checkbox only in select mode,
 * reflects the message's hidden flag as checked and selected state, records the row's measured
 * height in the adapter shortly after binding, and routes throttled row clicks to the adapter's
 * toggleChecked while select mode is on.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ViewHolderBase;
import com.main.partner.message.entity.BaseMessage;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

abstract class BaseChatAdapter$BaseMsgViewHolder extends ViewHolderBase {
        /**
         * headerView, userName and crtTimeView come from optional lookups and may be null; code
         * using them has to allow for that.
         */
        @BindView(R.id.message_item_face)
        @Nullable
        ImageView headerView;

        @BindView(R.id.user_name)
        @Nullable
        TextView userName;

        @BindView(R.id.itemtime)
        @Nullable
        TextView crtTimeView;

        @BindView(R.id.msg_check)
        CheckBox msgCheck;

        @BindView(R.id.v_content) View vContent;
        final BaseChatAdapter chatAdapter;
        View rootView;

        public BaseChatAdapter$BaseMsgViewHolder(BaseChatAdapter chatAdapter, View itemView) {
            super(itemView);
            this.chatAdapter = chatAdapter;
            this.rootView = itemView;
        }

        @Override
        public void bindItem(int position) {
            BaseMessage message = (BaseMessage) chatAdapter.data.get(position);
            msgCheck.setVisibility(chatAdapter.isSelectMode() ? View.VISIBLE : View.GONE);
            msgCheck.setChecked(message.isHidden());
            vContent.setSelected(message.isHidden());

            // The 150 ms delay gives the row time to be laid out, since getMeasuredHeight read at
            // once on a fresh view could still be 0.
            rootView.postDelayed(() -> cacheHeight(message), 150L);

            // repeated clicks within 800 ms are ignored
            RxView.clicks(rootView)
                    .throttleFirst(800L, TimeUnit.MILLISECONDS)
                    .subscribe(v -> onDelayedClick(message, v));
        }

        /**
         * Keyed by the message's primary key, so a later bind of the same message overwrites the
         * stored height.
         */
        private void cacheHeight(BaseMessage message) {
            chatAdapter.unreadCounts.put(message.getPrimaryKeyId(), rootView.getMeasuredHeight());
        }

        private void onDelayedClick(BaseMessage message, Void v) {
            // Outside select mode a row click has no effect here.
            if (chatAdapter.isSelectMode()) {
                chatAdapter.toggleChecked(message);
            }
        }
    }
