/*
 * Fetches the user's quota information with a POST to the base URL plus ac=get_quota_info, and
 * delivers it to the ResultCallback under code 2007. prepareRequest only sends the request.
 * onSuccess parses the reply into a LixianTaskPage held as the result's data. onFailure passes the
 * transport error through with a false state.
 */
package com.main.disk.file.lixian.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.lixian.model.LixianTaskPage;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户离线配额信息的请求
 */
public class QuotaInfoRequest extends LixianBaseRequest {

    public QuotaInfoRequest(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public String getBaseUrl() {
        return super.getBaseUrl() + "?ct=lixian&ac=get_quota_info";
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        FileListResult result = new FileListResult();
        result = parseQuotaInfo(content, result);
        callback.dispalyResult(2007, result);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        FileListResult result = new FileListResult();
        result.setState(false);
        result.setError(error);
        callback.dispalyResult(2007, result);
    }

    /**
     * request the quota info.
     */
    public void prepareRequest() {
        request(HttpMethod.Post);
    }

    private FileListResult parseQuotaInfo(String content, FileListResult result) {

        // An empty body is reported with the network error message, not the parse error.
        if (TextUtils.isEmpty(content)) {
            result.setState(false);
            result.setError(getNetworkErrorMessage());
            return result;
        }
        try {
            JSONObject json = new JSONObject(content);
            boolean state = json.optBoolean("state");
            // On success the whole reply object is parsed into a LixianTaskPage, the same page
            // type the task list request fills.
            if (state) {
                result.setState(true);
                LixianTaskPage pageInfo = new LixianTaskPage();
                pageInfo.parseFrom(json);
                result.setData(pageInfo);
            } else {
                result.setState(false);
                result.setError(json.optString("error_msg"));
                // optString gives an empty string when error_msg is missing, so the generic
                // request-failed text takes its place.
                if (TextUtils.isEmpty(result.getError())) {
                    result.setError(getString4(R.string.request_data_fail));
                }
            }

        } catch (JSONException e) {
            // Malformed JSON yields a false state with the parse-error message.
            result.setState(false);
            result.setError(getParseErrorMessage());
        }
        return result;
    }
}
