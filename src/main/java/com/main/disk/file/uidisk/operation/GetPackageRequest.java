/*
 * Resolves a folder id (cid) for a path under a parent id and reports it through callback code
 * 2115 as a FileListResult. requestPackage sends path and parent_id by GET. onSuccess copies state
 * and error from the reply and, on success, puts the cid in data, defaulting to "0". A malformed
 * body is handed to onFailure with a localized message, so success, parse errors and network
 * errors all reach the callback once with the same code.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPackageRequest extends FileBaseRequest {
    public GetPackageRequest(RequestParams store, Context context, ResultCallback resultCallback) {
        super(store, context, resultCallback);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        FileListResult result = new FileListResult();
        try {
            JSONObject object = new JSONObject(responseString);
            result.setState(object.optBoolean("state"));
            result.setError(object.optString("error"));
            if (result.isState()) {
                String cid = object.optString("cid", "0");
                result.setData(cid);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Returning here keeps the callback from receiving a second 2115 result after
            // onFailure.
            onFailure(0, context.getString(R.string.parse_exception_message));
            return;
        }
        callback.dispalyResult(2115, result);
    }

    @Override
    public void onFailure(int statusCode, String errorString) {
        FileListResult result = new FileListResult();
        result.setState(false);
        result.setError(errorString);
        callback.dispalyResult(2115, result);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings("https://api.disk-service.example/android/files/") + "getpackage";
    }

    public void requestPackage(String path, String parentId) {
        store.putString("path", path);
        store.putString("parent_id", parentId);
        request(HttpMethod.Get);
    }
}
