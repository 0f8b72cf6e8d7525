/*
 * Asks the lixian torrent endpoint for a torrent's file list and reports the outcome to the
 * callback as a FileListResult holding a TorrentInfo. submitTask puts sha1 and pickcode into
 * store, then posts through the base class's signing path. onSuccess and onFailure each end by
 * calling the callback with 2004 and the result.
 */
package com.main.disk.file.lixian.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.lixian.model.TorrentInfo;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TorrentUrlRequest extends LixianBaseRequest {
    public TorrentUrlRequest(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public void onSuccess(int statusCode, String out) {
        FileListResult result = new FileListResult();
        // parseResponse fills result in place, so its return value is not needed here.
        try {
            parseResponse(out, result);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            result.setState(false);
            result.setError(getString4(R.string.offline_bt_file_too_big));
        } catch (Exception e) {
            e.printStackTrace();
            result.setState(false);
            result.setError(getString4(R.string.parse_fail));
        } finally {
            // Runs on every path, including after either catch, so the callback always receives
            // the result.
            callback.dispalyResult(2004, result);
        }
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        FileListResult result = new FileListResult();
        result.setState(false);
        result.setError(errorMessage);
        callback.dispalyResult(2004, result);
    }

    @Override
    public String getBaseUrl() {
        // Appends the ct and ac query parameters to the base URL.
        String url = super.getBaseUrl() + "?ct=lixian&ac=torrent";
        return url;
    }

    public void submitTask(String sha1, String pickCode) {
        store.put("sha1", sha1);
        store.put("pickcode", pickCode);
        request(HttpMethod.Post);
    }

    private FileListResult parseResponse(String out, FileListResult result) {
        if (TextUtils.isEmpty(out)) {
            result.setState(false);
            result.setError(getNetworkErrorMessage());
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(out);
            // optBoolean treats a missing state as false. A JSONException from
            // TorrentInfo.parseFrom is caught below and reported as a parse error.
            if (jsonObject.optBoolean("state")) {
                result.setState(true);
                TorrentInfo torrentInfo = new TorrentInfo();
                torrentInfo.parseFrom(jsonObject);
                result.setData(torrentInfo);
            } else {
                result.setState(false);
                result.setError(jsonObject.optString("error_msg"));
                // errcode reads as 0 when absent.
                result.setType(jsonObject.optInt("errcode"));
                if (TextUtils.isEmpty(result.getError())) {// 接口没有错误消息
                    result.setError(getString4(R.string.request_data_fail));
                }
            }

        } catch (JSONException e) {
            result.setState(false);
            result.setError(getParseErrorMessage());
        }
        return result;
    }
}
