/*
 * Response type that carries one voice message object; parseData ignores the payload, so the voice
 * is null until setVoice stores one.
 */
package com.main.partner.message.loader;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.message.entity.MsgVoice;

import org.json.JSONObject;

public class VoiceLoader extends BaseResponse {

    private MsgVoice voice;

    public void setVoice(MsgVoice voice) {
        this.voice = voice;
    }

    public MsgVoice getVoice() {
        return voice;
    }

    public VoiceLoader() {
    }

    public VoiceLoader(boolean state, int code, String message) {
        super(state, code, message);
    }

    @Override
    protected void parseData(JSONObject data) {

    }
}
