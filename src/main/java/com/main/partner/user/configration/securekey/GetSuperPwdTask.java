/*
 * Fetches super password settings and reports a FileListResult under code 2313. A parsed
 * LoginSettings is attached only when the server reports success.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.partner.user.configration.settings.LoginSettings;
import com.main.partner.user.user.task.BaseUserTask;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

public class GetSuperPwdTask extends BaseUserTask {

    public GetSuperPwdTask(RequestParams params,
                           Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        FileListResult result = new FileListResult();
        try {
            JSONObject object = new JSONObject(content);
            result.setState(object.optBoolean("state"));
            result.setError(object.optString("error"));

            if (result.isState()) {
                LoginSettings settings = new LoginSettings();
                // getJSONObject throws when data is missing, so a successful reply without data
                // ends in the catch with state false.
                JSONObject data = object.getJSONObject("data");
                result.setData(settings.parseFromJson(data));

            }

        } catch (Exception e) {
            // Any failure here, including one from parseFromJson, sets state to false and sets the
            // generic error message.
            e.printStackTrace();
            result.setState(false);
            result.setError(getErrorMessage());
        } finally {
            // This runs even after an exception, so the callback gets exactly one result per
            // reply.
            callback.dispalyResult(2313, result);
        }
    }

    @Override
    public void onFailure(int statusCode, String content) {
        FileListResult result = new FileListResult();
        // Only the raw body is set, and data stays empty.
        result.setError(content);
        callback.dispalyResult(2313, result);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(R.string.superpwd);
    }
}
