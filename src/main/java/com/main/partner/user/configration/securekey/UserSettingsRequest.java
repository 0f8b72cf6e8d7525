/*
 * Uploads the user's notification settings and reports a MessageBase under callback code 15 for
 * every path. Only when the server accepts them does it write the same settings into the app-wide
 * setting store. onSuccess copies from the settings field, not from the reply, so setSettings must
 * be called before the reply arrives.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.main.partner.user.configration.settings.DoNotDisturbSettings;
import com.main.partner.user.user.task.BaseUserTask;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

/**
 * 提交用户设置请求
 */
public class UserSettingsRequest extends BaseUserTask {

    /**
     * This is the source that onSuccess mirrors into the local store after the server accepts the
     * upload.
     */
    private DoNotDisturbSettings settings;

    public void setSettings(DoNotDisturbSettings settings) {
        this.settings = settings;
    }

    public UserSettingsRequest(RequestParams requestParams, Context context, ResultCallback callback) {
        super(requestParams, context, callback);
    }


    @Override
    public void onSuccess(int i, String result) {
        MessageBase messageBase = new MessageBase();
        try {
            JSONObject json = new JSONObject(result);
            // MessageBase's uploading flag carries the server's state here, and isUploading reads
            // it back just below.
            messageBase.setUploading(json.optBoolean("state"));
            messageBase.setMessage(json.optString("message"));
            // If setSettings was never called, the first read below throws NullPointerException.
            // The catch turns that into a failed result with the prepareRequest() text, and no
            // setting is stored.
            if (messageBase.isUploading()) {
                // The store keeps a show-notice flag, so hideMessage true is saved as notice
                // false.
                DiskApplication.getInstance().getSettingUtil().setNotice(!settings.getHideMessage());
                DiskApplication.getInstance().getSettingUtil().setDndStart(settings.getDndStart());
                DiskApplication.getInstance().getSettingUtil().setDndStop(settings.getDndStop());
                DiskApplication.getInstance().getSettingUtil().setNoDisturb(settings.getDoNotDisturb());
                DiskApplication.getInstance().getSettingUtil().setNewMsgNotice(settings.getMsgNotify());
                DiskApplication.getInstance().getSettingUtil().setVoice(settings.getMsgVoice());
                DiskApplication.getInstance().getSettingUtil().setVibration(settings.getMsgShake());
            }

        } catch (Exception e) {
            e.printStackTrace();
            messageBase.setUploading(false);
            messageBase.setMessage(prepareRequest());
        } finally {
            // The callback is in finally, so every reply gives one callback under code 15.
            callback.dispalyResult(15, messageBase);
        }
    }

    @Override
    public void onFailure(int i, String s) {
        MessageBase messageBase = new MessageBase();
        // The uploading flag stays at MessageBase's default; only the message is set.
        messageBase.setMessage(s);
        callback.dispalyResult(15, messageBase);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings("https://msg.service.example/proapi/");
    }

}
