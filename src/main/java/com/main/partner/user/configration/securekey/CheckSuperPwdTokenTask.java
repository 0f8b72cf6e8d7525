/*
 * Calls the same check_superpwd endpoint as CheckSuperPwdTask but also hands back the token from
 * the reply, and reports under code 2310 instead.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.partner.user.user.task.BaseUserTask;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

public class CheckSuperPwdTokenTask extends BaseUserTask {

    public CheckSuperPwdTokenTask(RequestParams params,
                                  Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        FileListResult result = new FileListResult();
        try {
            JSONObject object = new JSONObject(content);
            // Prefers the result key over state whenever result is present.
            if (object.has("result")) {
                result.setState(object.optBoolean("result"));
            } else {
                result.setState(object.optBoolean("state"));
            }
            result.setError(object.optString("error"));
            // The token string is stored as the result data, and when it is absent optString gives
            // a default instead of throwing.
            result.setData(object.optString("token"));
        } catch (Exception e) {
            // Any parse exception sets state to false and the error to the task's generic message.
            result.setState(false);
            result.setError(getErrorMessage());
        } finally {
            callback.dispalyResult(2310, result);
        }
    }

    @Override
    public void onFailure(int statusCode, String content) {
        // Failure results carry only the raw body and never a token.
        FileListResult result = new FileListResult();
        result.setError(content);
        callback.dispalyResult(2310, result);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(R.string.check_superpwd);
    }

}
