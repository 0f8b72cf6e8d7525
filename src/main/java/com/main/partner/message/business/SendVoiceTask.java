/*
 * Handles the reply to a voice-message upload with the same state rules as text messages: 0 for
 * sent and 2 for failed, with the server code in sortOrder and its text in extra. On success it
 * also records the server voice id and moves the recorded file from its working path to the
 * voice's default path. Every outcome is saved to MessageDao and announced through
 * MessagePushHandler, with no notice-type exception.
 */
package com.main.partner.message.business;

import android.content.Context;
import android.text.TextUtils;

import com.main.partner.message.cache.MessageDao;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.loader.BlankLoader;
import com.main.world.message.chat.MessagePushHandler;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.io.File;

import org.json.JSONObject;

public class SendVoiceTask extends BaseMessageTask<BlankLoader>{

    public SendVoiceTask(RequestParams params, Context context, BaseMessage message, String tag) {
        super(params, context, message, tag);
        // Clears the useEncryption flag inherited from BaseMessageTask for this task.
        useEncryption=false;
    }

    @Override
    protected BlankLoader errorMessage(int code, String response) {
        try{
            JSONObject json=new JSONObject(response);
            if(json.optInt("state")==1){
                JSONObject data=json.optJSONObject("data");
                message.setState(0);
                message.setMid(data.getString("mid"));
                message.setSendTime(data.optLong("time"));
                if(message.getVoice()!=null){
                    message.getVoice().setVoiceId(data.optString("voice_id"));
                    message.getVoice().setMid(message.getMid());
                }
                File source=new File(message.getVoice().getPath());
                File target=new File(message.getVoice().getDefaultPath());
                // Creates any missing parent folders, because renameTo fails when the target
                // directory does not exist.
                if(!target.getParentFile().exists()){
                    target.getParentFile().mkdirs();
                }
                // The path is cleared only after a successful move. If renameTo returns false, the
                // old path stays and the message still counts as sent.
                if(source.renameTo(target)){
                    message.getVoice().setPath(null);
                }
            }else{
                message.setState(2);
                message.setSortOrder(json.optInt("code"));
                message.setExtra(json.optString("message"));
            }
        }catch (Exception e){
            message.setExtra(DiskApplication.getInstance().getString(R.string.network_exception_message));
            message.setState(2);
        }finally {
            MessageDao.getInstance().saveMessage(message);
            MessagePushHandler.postMessageEvent(message);
        }
        return new BlankLoader(message.getState()==0,message.getSortOrder(),message.getExtra());
    }

    @Override
    protected BlankLoader parseFailure(int code, String response) {
        message.setState(2);
        if(TextUtils.isEmpty(response)){
            response= DiskApplication.getInstance().getString(R.string.network_exception_message);
        }
        message.setExtra(response);
        MessageDao.getInstance().saveMessage(message);
        MessagePushHandler.postMessageEvent(message);

        return new BlankLoader(false,code,response);
    }
}
