/*
 * Sends a POST that deletes recycle-bin entries and turns the reply into a RecycleOperationResult
 * passed to callback.dispalyResult under code 3051. Callers invoke deleteTasks, which fills the
 * inherited store with the joined ids, an optional password and the general token before request
 * fires. The base class then calls onSuccess or onFailure. Both paths report with the same code,
 * so the receiver tells them apart by the result's success flag.
 */
package com.main.disk.file.recycle.task;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.ApiRequest;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.recycle.model.RecycleOperationResult;
import com.melverel.net.model.RequestParams;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecycleDeleteTask extends ApiRequest {
    public RecycleDeleteTask(RequestParams params, Context ctx, ResultCallback res) {
        super(params, ctx, res);
    }

    @Override
    public void onSuccess(int code, String response) {
        RecycleOperationResult result = new RecycleOperationResult();
        try {
            // An empty body gets the network-exception message and no parse is attempted, and a
            // missing "state" key reads as false through optBoolean.
            if (TextUtils.isEmpty(response)) {
                result.setSuccess(false);
                result.setMessage(context.getString(R.string.network_exception_message));
            } else {
                JSONObject json = new JSONObject(response);
                result.setSuccess(json.optBoolean("state"));
                result.setMessage(json.optString("error"));
            }
        } catch (JSONException e) {
            result.setSuccess(false);
            result.setMessage(context.getString(R.string.parse_exception_message));
        } catch (Exception e) {
            result.setSuccess(false);
            result.setMessage(context.getString(R.string.unkown_error));
        }
        callback.dispalyResult(3051, result);
    }

    @Override
    public void onFailure(int code, String error) {
        RecycleOperationResult result = new RecycleOperationResult();
        result.setSuccess(false);
        result.setMessage(error);
        callback.dispalyResult(3051, result);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url() + "/rb/del";
    }

    public void deleteTasks(ArrayList<String> tasks, String pass) {
        String ids = joinIds(tasks);
        if (!TextUtils.isEmpty(ids)) {
            store.putString("tid", ids);
        }
        if (!TextUtils.isEmpty(pass)) {
            store.putString("pass", pass);
        }
        // The token is added in every case, even when tid or pass were left out.
        String token = SettingUtil.getInstance().getGeneralToken();
        store.putString("token", token);
        request(HttpMethod.Post);
    }

    private String joinIds(ArrayList<String> ids) {
        if (ids == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            builder.append(id).append(",");
        }
        // Removes the trailing comma: ["a","b"] builds "a,b," and returns "a,b", while an empty
        // list returns "" so no tid is sent.
        if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

}
