/*
 * Callback for a change in a collected voice message's line view, with the position, the message
 * and the VoiceLineView.
 */
package com.main.life.note.adapter;

import com.main.life.note.model.ChatCollectMessageModel;
import com.melverel.audiolibrary.view.VoiceLineView;

public interface VoiceItemListener {
    void onVoiceLineChanged(int pos, ChatCollectMessageModel model, VoiceLineView lineView);
}
