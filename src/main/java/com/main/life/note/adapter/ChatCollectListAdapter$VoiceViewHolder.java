/*
 * Binds a voice message row. The adapter renders the voice state, starts its download and wires
 * row taps, and this holder adds a throttled tap on the voice layout itself. Both tap paths call
 * the adapter's voice listener with the layout's VoiceLineView, but only when the model has a
 * voice. Long presses go to the shared long-click listener.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.main.life.note.model.ChatCollectMessageModel;
import com.main.partner.message.view.VoicePlayLinearLayout;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class ChatCollectListAdapter$VoiceViewHolder extends ChatCollectListAdapter$AbsChatCollectViewHolder {
        @BindView(R.id.user_message_item_content_layout)
        VoicePlayLinearLayout content_layout;
        @BindView(R.id.loading)
        ProgressBar loading;

        public ChatCollectListAdapter$VoiceViewHolder(ChatCollectListAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bindItem(int position) {
            ChatCollectMessageModel model = adapter.getItem(position);
            // Passing null as the read view makes renderVoiceData skip the read indicator
            // entirely.
            adapter.renderVoiceData(position, model, null, loading, content_layout, false);
            adapter.bindVoiceClick(position, itemView, content_layout.getVoiceLineView(), model);
            renderHeader(model);
            // Taps on the voice layout are throttled apart from the row taps bound just above,
            // each to one per second.
            com.jakewharton.rxbinding.view.RxView.clicks(content_layout).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(aVoid -> fireVoiceClick(model, position, aVoid));
            itemView.setOnLongClickListener(view -> onVoiceLongClick(position, model, view));

        }

        private void fireVoiceClick(ChatCollectMessageModel model, int position, Void aVoid) {
            if (model.getVoice() != null && adapter.voiceClickListener != null) {
                adapter.voiceClickListener.onVoiceLineChanged(position, model, content_layout.getVoiceLineView());

            }
        }

        private boolean onVoiceLongClick(int position, ChatCollectMessageModel model, View view) {
            if (adapter.longClickListener != null) {
                return adapter.longClickListener.onChatMessageLongClick(view, position, model);
            }
            return false;
        }
    }
