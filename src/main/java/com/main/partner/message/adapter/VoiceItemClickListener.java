/*
 * Click handler for a voice message row: in select mode a click toggles the message's selection,
 * otherwise it hands the position, message and waveform view to the adapter's voiceClickListener.
 * A long press outside select mode reports the message to longClickListener, and the close click
 * is ignored.
 */
package com.main.partner.message.adapter;

import android.view.View;

import com.common.log.Logger;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.view.VoiceClickListener;
import com.melverel.audiolibrary.view.VoiceLineView;

class VoiceItemClickListener implements VoiceClickListener {
    final VoiceLineView visualizerView;
    final int position;
    final BaseMessage message;
    final BaseChatAdapter chatAdapter;

    VoiceItemClickListener(BaseChatAdapter adapter, BaseMessage message, int position, VoiceLineView visualizerView) {
        this.chatAdapter = adapter;
        this.message = message;
        this.position = position;
        this.visualizerView = visualizerView;
    }

    @Override
    public void onClick(View v) {
        Logger.log("renderVoiceClick setOnClickListener");
        if (chatAdapter.isSelectMode()) {
            chatAdapter.toggleChecked(message);
        } else {
            // A message without voice data, or an adapter without a listener, makes the click a
            // no-op.
            if (message.getVoice() == null || chatAdapter.voiceClickListener == null) {
                return;
            }

            chatAdapter.voiceClickListener.onItemClick(position, message, visualizerView);
        }
    }

    @Override
    public void onCloseClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        Logger.log("renderVoiceClick setOnLongClickListener");
        if (!chatAdapter.isSelectMode() && chatAdapter.longClickListener != null) {
            chatAdapter.longClickListener.onVoiceLongClick(message);
        }
        // Returns true in every case, so the long press counts as handled even when select mode or
        // a missing listener skipped the callback.
        return true;
    }
}
