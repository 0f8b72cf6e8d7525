/*
 * Fetches file info by pick code or by file id through requestSync, and returns it to the caller
 * instead of using a callback. Each lookup replaces the params and sends a GET, then turns the
 * reply into a FileListResult. State is true only when the JSON field state equals 1. On success,
 * data holds the raw data string; otherwise error holds the message field.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;

import com.main.common.component.base.RequestResult;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.SyncApiRequest;
import com.main.disk.file.uidisk.model.FileListResult;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据pickCode或文件ID获取文件信息
 */

public class FileInfoRequest extends SyncApiRequest {
    public FileInfoRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return "https://api.disk-service.example/android/1.0/files/getinfo";
    }

    public FileListResult getFileByPickCode(String pickCode) {
        FileListResult entity = new FileListResult();
        // A fresh RequestParams replaces the earlier one, so keys from a previous lookup on this
        // instance are not sent again.
        store = new RequestParams();
        store.putString("pick_code", pickCode);
        RequestResult response = requestSync(HttpMethod.Get);
        // A null or empty body skips parsing, and the FileListResult is returned as newly built.
        if (response.getMessage() != null && !"".equals(response.getMessage())) {
            try {
                JSONObject jsonObject = new JSONObject(response.getMessage());
                // optInt gives 0 when state is missing or not numeric, so {"state":1} counts as
                // success, while {"state":true} or a missing field counts as failure.
                entity.setState(jsonObject.optInt("state") == 1);
                if (entity.isState()) {
                    // getString throws when data is missing, and the catch only prints the trace,
                    // so the caller then gets state true with no data set.
                    entity.setData(jsonObject.getString("data"));
                } else {
                    entity.setError(jsonObject.optString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return entity;
    }

    /**
     * Same flow as getFileByPickCode, keyed by file_id instead of pick_code.
     */
    public FileListResult getFileById(String fileId) {
        FileListResult entity = new FileListResult();
        store = new RequestParams();
        store.putString("file_id", fileId);
        RequestResult response = requestSync(HttpMethod.Get);
        if (response.getMessage() != null && !"".equals(response.getMessage())) {
            try {
                JSONObject jsonObject = new JSONObject(response.getMessage());
                entity.setState(jsonObject.optInt("state") == 1);
                if (entity.isState()) {
                    entity.setData(jsonObject.getString("data"));
                } else {
                    entity.setError(jsonObject.optString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return entity;
    }

}
