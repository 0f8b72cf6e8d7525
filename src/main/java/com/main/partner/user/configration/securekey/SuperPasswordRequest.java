/*
 * Calls the v1 superpwd endpoint and reports a FileListResult holding the server's state and error
 * text. Success, parse failure and network failure all report under callback code 2315, so the
 * receiver reads the state to tell them apart.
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

public class SuperPasswordRequest extends BaseUserTask {

    public SuperPasswordRequest(RequestParams requestParams, Context context, ResultCallback callback) {
        super(requestParams, context, callback);
    }

    @Override
    public void onSuccess(int i, String result) {
        FileListResult fileList = new FileListResult();
        try {
            JSONObject json = new JSONObject(result);
            fileList.setState(json.optBoolean("state"));
            // optString gives an empty string when error is missing, so a successful reply usually
            // carries empty text.
            fileList.setError(json.optString("error"));
        } catch (Exception e) {
            e.printStackTrace();
            fileList.setState(false);
            fileList.setError(prepareRequest());
        } finally {
            // The callback is in finally, so each reply produces a callback even when parsing
            // throws.
            callback.dispalyResult(2315, fileList);
        }
    }

    @Override
    public void onFailure(int i, String s) {
        FileListResult fileList = new FileListResult();
        // Here state is set to false explicitly, and the failure text s is not passed on, so the
        // result carries no error message.
        fileList.setState(false);
        callback.dispalyResult(2315, fileList);
    }

    

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(R.string.superpwd);
    }

}
