/*
 * Looks up a file id for a path and an optional file name for the current user, and reports it
 * through callback code 128 as a FileListResult. requestFileId adds the params and sends a GET.
 * onSuccess copies state and error from the reply and, on success, puts the id in data. A
 * malformed body is routed through onFailure with a localized message, so parse and network
 * failures reach the callback in the same shape, with state false.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFileIdRequest extends FileBaseRequest {
    public GetFileIdRequest(RequestParams store, Context context, ResultCallback resultCallback) {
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
                // The id defaults to the string "0" when the field is absent.
                String id = object.optString("id", "0");
                result.setData(id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The return keeps the success path from sending a second 128 result after onFailure
            // has already delivered one.
            onFailure(0, context.getString(R.string.parse_exception_message));
            return;
        }
        callback.dispalyResult(128, result);
    }

    @Override
    public void onFailure(int statusCode, String errorString) {
        FileListResult result = new FileListResult();
        result.setState(false);
        result.setError(errorString);
        callback.dispalyResult(128, result);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings("https://api.disk-service.example/android/files/") + "getid";
    }

    public void requestFileId(String path, String fileName) {
        String userId = AccountManager2.getUserId();
        // With no user id the method returns before sending, and the callback is never called, so
        // the caller gets no result at all.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        store.putString("user_id", userId);
        store.putString("path", path);
        // file_name is sent only when non-empty; otherwise the lookup uses the path alone.
        if (!TextUtils.isEmpty(fileName)) {
            store.putString("file_name", fileName);
        }
        request(HttpMethod.Get);
    }
}
