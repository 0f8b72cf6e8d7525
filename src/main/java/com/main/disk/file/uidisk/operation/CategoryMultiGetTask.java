/*
 * Posts a comma-separated list of file and folder ids to a multi-get category endpoint and reports
 * the reply through the callback. Success gives result code 146 with a FileSearchResult built from
 * the "data" object; anything else gives code 120 with a message. The endpoint uses its own 2.0
 * base URL instead of the one in BaseDiskApiTask. submitCids both sets the parameter and sends the
 * request, so it is the only call needed after construction.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileSearchResult;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class CategoryMultiGetTask extends BaseDiskApiTask {
    private ArrayList<RemoteFile> selectedFiles;

    public CategoryMultiGetTask(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings("https://proapi.cloud.example/android/2.0", prepareRequest());
    }

    @Override
    public String prepareRequest() {
        return "/category/multi_get";
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                callback.dispalyResult(120, getNetworkErrorMessage());
                return;
            }
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.getInt("state") == 1) {
                JSONObject data = jsonObject.getJSONObject("data");
                callback.dispalyResult(146,
                        new FileSearchResult(data));
            } else {
                callback.dispalyResult(120, jsonObject.getString("error"));
            }
        } catch (Exception e) {
            callback.dispalyResult(120, getParseErrorMessageAlt());
        }
    }

    @Override
    public void onFailure(int errorType, String error) {
        callback.dispalyResult(120, error);
    }


    public void submitCids(ArrayList<RemoteFile> selectedFiles) {
        // Files of type 1 "f1", type 0 "c2" and type 5 give "f1,c2": other types are skipped, and
        // the trailing comma is removed only when something was appended.
        this.selectedFiles = selectedFiles;
        StringBuilder cids = new StringBuilder();
        for (RemoteFile file : selectedFiles) {
            if (file.getType() == 1) {
                cids.append(file.getFileId());
                cids.append(",");
            } else if (file.getType() == 0) {
                cids.append(file.getCategoryId());
                cids.append(",");
            }
        }
        if (cids.length() > 0) {
            cids.deleteCharAt(cids.length() - 1);
        }
        store.put("cids", cids.toString());
        request(HttpMethod.Post);
    }

}
