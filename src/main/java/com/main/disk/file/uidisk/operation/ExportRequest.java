/*
 * Starts an export of selected remote files and folders by POSTing their ids to the export_dir
 * endpoint. Results go to the ResultCallback: code 143 with the export id on success, and code 120
 * with a message on every failure path.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class ExportRequest extends BaseDiskApiTask {

    private ArrayList<RemoteFile> files;

    public ExportRequest(RequestParams requestParams, Context context, ResultCallback callback) {
        super(requestParams, context, callback);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://api.example/android/2.0/ufile", prepareRequest()});
    }

    @Override
    public void onSuccess(int i, String s) {
        // An empty body reports the network error message; a body whose state is false reports its
        // error field; a missing data object throws and lands in the catch.
        try {
            if (!TextUtils.isEmpty(s)) {
                JSONObject object = new JSONObject(s);
                if (object.getBoolean("state")) {
                    JSONObject object1 = object.getJSONObject("data");
                    if (object1 != null && object1.has("export_id")) {
                        callback.dispalyResult(143, object1.optString("export_id"));
                    } else {
                        callback.dispalyResult(120, getParseErrorMessage());
                    }
                } else {
                    callback.dispalyResult(120, object.getString("error"));
                }
            } else {
                callback.dispalyResult(120, getNetworkErrorMessage());
            }
        } catch (Exception e) {
            callback.dispalyResult(120, getParseErrorMessageAlt());
        }
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        callback.dispalyResult(120, msg);
    }

    @Override
    public String prepareRequest() {
        return "/export_dir";
    }

    public void exportFiles(ArrayList<RemoteFile> files) {
        this.files = files;
        StringBuilder sb = new StringBuilder();
        // Type 1 entries contribute their file id and type 0 entries their category id; other
        // types are skipped. A file with id 11 and a folder with category 22 give "11,22" once the
        // trailing comma is removed. An empty selection sends an empty string.
        for (RemoteFile file : files) {
            if (file.getType() == 1) {
                sb.append(file.getFileId()).append(",");
            } else if (file.getType() == 0) {
                sb.append(file.getCategoryId()).append(",");
            }
        }

        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        store.put("file_ids", sb.toString());
        store.put("target", "U_1_0");
        request(HttpMethod.Post);
    }
}
