/*
 * Submits an SMS check to the v2 get_check_sms endpoint and reports the server's state flag and
 * error text as a FileListResult. Success, parse failure and network failure all use callback code
 * 2314, so the receiver reads the result's state to tell them apart.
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

public class SmsCheckRequest extends BaseUserTask {
    
    public SmsCheckRequest(RequestParams requestParams, Context context, ResultCallback callback) {
        super(requestParams, context, callback);
    }

    @Override
    public void onSuccess(int i, String result) {
        FileListResult fileList = new FileListResult();
        try {
            JSONObject json = new JSONObject(result);
            fileList.setState(json.optBoolean("state"));
            // The error field is copied even when state is true. optString yields an empty string
            // when the field is absent, and optBoolean yields false.
            fileList.setError(json.optString("error"));
        } catch (Exception e) {
            e.printStackTrace();
            fileList.setState(false);
            // A malformed body becomes a failed result carrying the prepareRequest() text.
            fileList.setError(prepareRequest());
        } finally {
            // The callback is in finally, so each reply leads to one callback, even after an
            // exception.
            callback.dispalyResult(2314, fileList);
        }
    }

    @Override
    public void onFailure(int i, String s) {
        // State is left at FileListResult's default; only the failure message is set.
        FileListResult fileList = new FileListResult();
        fileList.setError(s);
        callback.dispalyResult(2314, fileList);
    }

    

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV2Url(R.string.get_check_sms);
    }

   
}
