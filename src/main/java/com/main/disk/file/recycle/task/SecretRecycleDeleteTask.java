/*
 * Delete task for the secret recycle bin. It uses the same parameters, parsing and callback code
 * as RecycleDeleteTask, and only the endpoint path changes.
 */
package com.main.disk.file.recycle.task;

import android.content.Context;

import com.main.common.utils.ApiUrls;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.g.a.ResultCallback;

public class SecretRecycleDeleteTask extends RecycleDeleteTask {
    public SecretRecycleDeleteTask(RequestParams params, Context ctx, ResultCallback res) {
        super(params, ctx, res);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url() + "/rb/secret_del";
    }
}
