/*
 * Callback that receives the voice message that was long-pressed.
 */
package com.main.partner.message.adapter;

import com.main.partner.message.entity.BaseMessage;

public interface VoiceLongClickListener {
    void onVoiceLongClick(BaseMessage entity);
}
