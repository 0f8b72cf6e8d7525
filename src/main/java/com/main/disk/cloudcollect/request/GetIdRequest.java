/*
 * Requests a file id for a path. requestFileId fills user_id, path and an optional file_name and
 * sends a GET, and errorMessage turns the reply into an IdResponse.
 */
package com.main.disk.cloudcollect.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ApiUrls;
import com.main.disk.cloudcollect.model.IdResponse;

import org.json.JSONException;

/**
 * 获取 文件id
 */
public class GetIdRequest extends NewsRequest<IdResponse> {

    public GetIdRequest(Context context, String path) {
        super(context, path);
    }

    @Override
    protected IdResponse errorMessage(int code, String text) {
        IdResponse idResponse = null;
        try {
            idResponse = new IdResponse(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Never returns null: a JSON error leaves idResponse null, and an empty IdResponse with no
        // message set is returned instead.
        return idResponse == null ? new IdResponse() : idResponse;
    }

    @Override
    protected IdResponse parseFailure(int code, String msg) {
        IdResponse failure = new IdResponse();
        failure.setMessage(msg);
        return failure;
    }

    @Override
    public String getBaseUrl() {
        // Appends getid to the joined base path.
        return ApiUrls.getInstance().joinStrings(new String[]{"https://proapi.cloud.example/android/files/"}) + "getid";
    }

    public void requestFileId(String path, String fileName) {
        String userId = AccountManager2.getUserId();
        // Without a logged-in user id nothing is sent, so no result arrives.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        store.putString("user_id", userId);
        store.putString("path", path);
        if (!TextUtils.isEmpty(fileName)) {
            store.putString("file_name", fileName);
        }
        request(HttpMethod.Get);
    }
}
