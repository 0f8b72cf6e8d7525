/*
 * Binds a plain text message row. It builds spannable render info from the model's extra, body and
 * title, stores it on the model, renders the header, and lets the adapter draw the text into a
 * gif-capable text view. Taps on the row or on the text both reach the adapter's item click
 * listener, throttled to one per second. Long presses go to the shared long-click listener.
 */
package com.main.life.note.adapter;

import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.view.MsgGifTextView;
import com.main.life.note.model.ChatCollectMessageModel;
import com.main.partner.message.builder.AbsChatContentBuilder;
import com.main.partner.message.builder.ChatContentBuilder;
import com.main.world.message.adapter.SerializableSpannableText;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class ChatCollectListAdapter$NormalViewHolder extends ChatCollectListAdapter$AbsChatCollectViewHolder {
        @BindView(R.id.tv_title)
        MsgGifTextView tv_title;

        public ChatCollectListAdapter$NormalViewHolder(ChatCollectListAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bindItem(int position) {
            ChatCollectMessageModel model = adapter.getItem(position);

            AbsChatContentBuilder<SerializableSpannableText> builder = new ChatContentBuilder();
            // The render info is rebuilt on every bind. It must be set before renderText, which
            // reads it back from the model.
            builder.setPrefix(model.getExtra()).setText(model.getBody()).setPrefix(model.getTitle());
            model.setRenderInfo(builder.build());
            renderHeader(model);
            adapter.renderText(model, tv_title);
            com.jakewharton.rxbinding.view.RxView.clicks(itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(aVoid -> fireNormalClick(position, model, aVoid));
            // Taps on the text view are observed separately and report itemView as the clicked
            // view, the same as a tap on the row.
            com.jakewharton.rxbinding.view.RxView.clicks(tv_title).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(aVoid -> fireNormalTextClick(position, model, aVoid));
            itemView.setOnLongClickListener(view -> onNormalLongClick(position, model, view));
        }

        private void fireNormalClick(int position, ChatCollectMessageModel model, Void aVoid) {
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onChatMessageClick(itemView, position, model);
            }
        }

        private void fireNormalTextClick(int position, ChatCollectMessageModel model, Void aVoid) {
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onChatMessageClick(itemView, position, model);
            }
        }

        /**
         * Returns false when no listener is set, leaving the long press unconsumed.
         */
        private boolean onNormalLongClick(int position, ChatCollectMessageModel model, View view) {
            if (adapter.longClickListener != null) {
                return adapter.longClickListener.onChatMessageLongClick(view, position, model);
            }
            return false;
        }
    }
