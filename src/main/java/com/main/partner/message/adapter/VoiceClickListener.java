/*
 * Callback for a tapped voice message that passes its position, the message and its VoiceLineView.
 */
package com.main.partner.message.adapter;

import com.main.partner.message.entity.BaseMessage;
import com.melverel.audiolibrary.view.VoiceLineView;

public interface VoiceClickListener {
    void onItemClick(int position, BaseMessage entity, VoiceLineView view);
}
