/*
 * Marks a voice message as heard on the server and posts a ReloadUserEvent carrying the same
 * MsgVoice object, changed in place. The looping flag serves as the success flag and extra holds
 * the message text. setVoice must be called first, because every path dereferences the voice.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.message.entity.MsgVoice;
import com.main.partner.message.event.ReloadUserEvent;
import com.main.world.message.request.StringResolver;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;

import org.json.JSONObject;

public class SetVoiceReadTask extends StringResolver<BaseResponse>{
    private MsgVoice voice;

    public SetVoiceReadTask(RequestParams params, Context context){
        super(params,context);
    }

    public void setVoice(MsgVoice voice){
        this.voice=voice;
    }

    @Override
    protected BaseResponse errorMessage(int code, String response) {
        ReloadUserEvent event=new ReloadUserEvent();
        try{
            JSONObject json=new JSONObject(response);
            voice.setLooping(json.optInt("state")==1);
            voice.setExtra(json.optString("message"));
            // voiceRead follows the outcome: 1 on state 1, otherwise 0, so a rejected request also
            // clears it.
            voice.setVoiceRead(voice.isLooping()?1:0);
        }catch (Exception e){
            voice.setLooping(false);
            voice.setExtra(context.getString(R.string.network_exception));
        }finally {
            event.setPayload(voice);
            de.greenrobot.event.EventBus.getDefault().post(event);
        }
        return null;
    }

    @Override
    protected BaseResponse parseFailure(int code, String response) {
        ReloadUserEvent event=new ReloadUserEvent();
        // This path leaves voiceRead untouched and stores the raw response as the message text.
        voice.setLooping(false);
        voice.setExtra(response);

        event.setPayload(voice);
        de.greenrobot.event.EventBus.getDefault().post(event);
        return null;
    }

    @Override
    public String getBaseUrl() {
        return getFullString(R.string.api_set_voice_read);
    }
}
