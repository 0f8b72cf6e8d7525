/*
 * Binds a web or share card row. It shows a default link icon, replaces it with the card picture
 * when a URL is given, sets the card title and header, and sends throttled row taps to the
 * adapter's web-card listener. The adapter chooses this holder for card types 0, 2, 5 and 6.
 */
package com.main.life.note.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.utils.ImageUtils;
import com.main.life.note.model.ChatCollectMessageModel;
import com.main.partner.message.entity.MsgCard;
import com.main.partner.message.view.CropRoundImageView;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class ChatCollectListAdapter$WebViewHolder extends ChatCollectListAdapter$AbsChatCollectViewHolder {
        @BindView(R.id.iv_title)
        CropRoundImageView iv_title;
        @BindView(R.id.tv_title)
        TextView tv_title;

        public ChatCollectListAdapter$WebViewHolder(ChatCollectListAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bindItem(int position) {
            ChatCollectMessageModel model = adapter.getItem(position);
            MsgCard card = model.getCard();
            // The default icon is set first, so a recycled row whose new card has no picture URL
            // shows the link icon instead of the old picture.
            iv_title.setImageResource(R.mipmap.chat_msg_link);
            // TextUtils.isEmpty treats a null and an empty URL the same, so either one skips
            // loading.
            if (!TextUtils.isEmpty(card.getPicUrl())) {
                ImageUtils.loadImage(adapter.context, iv_title, card.getPicUrl());
            }
            tv_title.setText(card.getTitle());
            renderHeader(model);
            com.jakewharton.rxbinding.view.RxView.clicks(itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(aVoid -> fireWebCardClick(position, model, aVoid));
            itemView.setOnLongClickListener(view -> onWebLongClick(position, model, view));
        }

        private void fireWebCardClick(int position, ChatCollectMessageModel model, Void aVoid) {
            if (adapter.webCardClickListener != null) {
                adapter.webCardClickListener.onWebCardClick(itemView, position, model);
            }
        }

        private boolean onWebLongClick(int position, ChatCollectMessageModel model, View view) {
            if (adapter.longClickListener != null) {
                return adapter.longClickListener.onChatMessageLongClick(view, position, model);
            }
            return false;
        }
    }
