/*
 * Fetches one page of the recycle-bin listing with a GET and reports a RecycleListResult to
 * callback.dispalyResult under code 3050 on both success and failure. loadPage is the entry point,
 * and the base class answers with onSuccess or onFailure.
 */
package com.main.disk.file.recycle.task;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.ApiRequest;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.recycle.model.RecycleListParser;
import com.main.disk.file.recycle.model.RecycleListResult;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RecycleListTask extends ApiRequest {

    public RecycleListTask(RequestParams params, Context ctx, ResultCallback res) {
        super(params, ctx, res);
    }

    @Override
    public void onSuccess(int status, String response) {
        RecycleListResult result = new RecycleListResult();
        try {
            if (TextUtils.isEmpty(response)) {
                result.setState(false);
                result.setError(context.getString(R.string.network_exception_message));
            } else {
                JSONObject json = new JSONObject(response);
                // The parser's result replaces the placeholder. If parsing throws, the assignment
                // never happens and the catch blocks mark the original placeholder as failed.
                result = new RecycleListParser().parseList(json);
            }
        } catch (JSONException e) {
            result.setState(false);
            result.setError(context.getString(R.string.parse_exception_message));
        } catch (Exception e) {
            result.setState(false);
            result.setError(context.getString(R.string.unkown_error));
        }
        callback.dispalyResult(3050, result);
    }

    @Override
    public void onFailure(int status, String error) {
        // Transport failures carry the raw error string as the message.
        RecycleListResult result = new RecycleListResult();
        result.setState(false);
        result.setError(error);
        callback.dispalyResult(3050, result);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url() + "/rb";
    }

    public void loadPage(String nextPageToken) {
        // A blank token leaves offset out of the request entirely, and a non-empty one is sent
        // unchanged.
        if (!TextUtils.isEmpty(nextPageToken)) store.putString("offset", nextPageToken);
        request(HttpMethod.Get);
    }

}
