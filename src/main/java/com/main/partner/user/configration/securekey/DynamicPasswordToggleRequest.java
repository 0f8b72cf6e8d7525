/*
 * Sends a request that switches a dynamic password on or off and turns the JSON reply into a
 * FileListResult for the callback. The opening flag only picks which local success text is shown;
 * this class never puts it into the request. onSuccess, a parse failure and onFailure all report
 * under code 2318, so the receiver tells them apart by the result's state.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileListResult;
import com.main.partner.user.user.task.BaseUserTask;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

public class DynamicPasswordToggleRequest extends BaseUserTask {

    /**
     * True when switching on; chooses between the open and close success strings.
     */
    boolean opening;

    public DynamicPasswordToggleRequest(boolean opening, RequestParams requestParams, Context context, ResultCallback callback) {
        super(requestParams, context, callback);
        this.opening = opening;
    }

    @Override
    public void onSuccess(int i, String result) {
        FileListResult fileList = new FileListResult();
        try {
            JSONObject json = new JSONObject(result);
            fileList.setState(json.optBoolean("state"));
            fileList.setError(json.optString("error"));
            fileList.setData(json.optString("data"));
            // On success the server's error text is replaced by a local confirmation: opening=true
            // gives dynamic_password_open_success, false gives dynamic_password_close_success.
            if (fileList.isState()) {
                fileList.setError(DiskApplication.getInstance().getString(opening ? R.string.dynamic_password_open_success : R.string.dynamic_password_close_success));
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileList.setState(false);
            // A malformed body, or any exception while filling the result, becomes a failed result
            // carrying the text from prepareRequest().
            fileList.setError(prepareRequest());
        } finally {
            // The callback sits in finally, so every reply produces a callback, even after an
            // exception.
            callback.dispalyResult(2318, fileList);
        }
    }

    @Override
    public void onFailure(int i, String s) {
        FileListResult fileList = new FileListResult();
        fileList.setError(s);
        callback.dispalyResult(2318, fileList);
    }

    

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(R.string.user_loginunusual);
    }

   
}
