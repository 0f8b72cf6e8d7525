/*
 * Fetches the user's message-notification settings and parses them with DoNotDisturbParser. When
 * the reply reports success, every field is copied into the app-wide setting store before the
 * parsed settings go to the callback. Each path uses its own callback code: 12 carries the
 * DoNotDisturbSettings object, 13 a string from prepareRequest() when parsing throws, and 14 the
 * failure message string.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.main.partner.user.configration.settings.DoNotDisturbParser;
import com.main.partner.user.configration.settings.DoNotDisturbSettings;
import com.main.partner.user.user.task.BaseUserTask;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

public class SecuritySettingsRequest extends BaseUserTask {
    public SecuritySettingsRequest(RequestParams requestParams, Context context, ResultCallback callback) {
        super(requestParams, context, callback);
    }

    @Override
    public void onSuccess(int code, String result) {
        try {
            JSONObject json = new JSONObject(result);
            DoNotDisturbSettings settings = new DoNotDisturbParser().parseResult(json);
            // Only a successful reply overwrites the local store. An unsuccessful one still
            // reaches the callback under code 12, and the local values stay as they were.
            if (settings.getSuccess()) {
                // The store keeps a show-notice flag, which is the inverse of hideMessage:
                // hideMessage true stores notice false.
                DiskApplication.getInstance().getSettingUtil().setNotice(!settings.getHideMessage());
                DiskApplication.getInstance().getSettingUtil().setDndStart(settings.getDndStart());
                DiskApplication.getInstance().getSettingUtil().setDndStop(settings.getDndStop());
                DiskApplication.getInstance().getSettingUtil().setNoDisturb(settings.getDoNotDisturb());
                DiskApplication.getInstance().getSettingUtil().setNewMsgNotice(settings.getMsgNotify());
                DiskApplication.getInstance().getSettingUtil().setVoice(settings.getMsgVoice());
                DiskApplication.getInstance().getSettingUtil().setVibration(settings.getMsgShake());
            }
            callback.dispalyResult(12, settings);
        } catch (Exception e) {
            // This catches JSON errors and any exception from the parser or the setters. The
            // payload here is a String, not settings, so receivers must check the code before
            // casting.
            callback.dispalyResult(13, prepareRequest());
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        callback.dispalyResult(14, msg);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings("https://msg.service.example/proapi/");
    }
}
