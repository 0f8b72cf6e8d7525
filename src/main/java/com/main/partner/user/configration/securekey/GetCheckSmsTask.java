/*
 * Parses the reply to an SMS check into a NicknameSettings. Every outcome reaches the callback
 * under code 2321.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.main.partner.user.configration.settings.NicknameSettings;
import com.main.partner.user.user.task.BaseUserTask;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

public class GetCheckSmsTask extends BaseUserTask {

    public GetCheckSmsTask(RequestParams params,
                           Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        NicknameSettings nicknameSettings = new NicknameSettings();
        try {
            JSONObject object = new JSONObject(content);
            nicknameSettings.setState(object.optBoolean("state"));
            nicknameSettings.setMessage(object.optString("message"));
            // The returned token is carried in the nickname field.
            nicknameSettings.setNickname(object.optString("token"));
        } catch (Exception e) {
            e.printStackTrace();
            // a response that cannot be parsed is reported as no result
            nicknameSettings = null;
        } finally {
            // This sits in finally, so the callback still runs after a parse error, in that case
            // with a null result.
            callback.dispalyResult(2321, nicknameSettings);
        }
    }

    @Override
    public void onFailure(int statusCode, String content) {
        // Failures call the one-argument overload, so neither the status nor the body reaches the
        // callback.
        callback.dispalyResult(2321);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV2Url(R.string.get_check_sms);
    }


}
