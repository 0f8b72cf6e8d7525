/*
 * Voice action callback bound to one text view and one voice entry: when the action fires it makes
 * the text view visible and marks the voice as not downloaded.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.TextView;

import com.main.partner.message.entity.MsgVoice;
import com.main.partner.message.view.VoiceActionListener;

class VoiceActionCallback implements VoiceActionListener {
    final TextView textView;
    final MsgVoice voice;
    final BaseChatAdapter chatAdapter;

    VoiceActionCallback(BaseChatAdapter adapter, TextView textView, MsgVoice voice) {
        this.chatAdapter = adapter;
        this.textView = textView;
        this.voice = voice;
    }

    @Override
    public void onAction() {
        textView.setVisibility(View.VISIBLE);
        voice.setDownloaded(false);
    }
}
