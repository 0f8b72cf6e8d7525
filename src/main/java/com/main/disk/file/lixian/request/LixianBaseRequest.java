/*
 * Base for requests to the lixian service: each request is signed with uid, sign and time before
 * ApiRequest sends it. The sign and time are cached in shared static fields on SignStore. When
 * either is empty, request first runs an OfflineSignRequest, stores its result, and only then
 * sends the real request, so later requests reuse the cached pair. Subclasses use buildResult to
 * turn a JSON reply into a FileListResult with a state flag, an error message and an error type.
 */
package com.main.disk.file.lixian.request;

import android.content.Context;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.base.ApiRequest;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.lixian.SignStore;
import com.main.disk.file.uidisk.model.FileListResult;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LixianBaseRequest extends ApiRequest {

    protected LixianBaseRequest(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().joinStrings(new String[]{"https://lixian.cloud-disk.example/lixian/"});
    }

    public String getNetworkErrorMessage() {
        return DiskApplication.getInstance().getString(R.string.network_exception_message);
    }

    public String getParseErrorMessage() {
        return DiskApplication.getInstance().getString(R.string.parse_exception_message);
    }

    public String getString4(int resId) {
        return DiskApplication.getInstance().getString(resId);
    }

    @Override
    public void request(final HttpMethod method) {
        // Both cached values must be non-empty to skip fetching a sign. A sign failure is routed
        // to this request's own onFailure, so callers see a single failure path.
        if (!TextUtils.isEmpty(SignStore.sign) && !TextUtils.isEmpty(SignStore.time)) {
            requestSigned(method, SignStore.sign, SignStore.time);
        } else {
            OfflineSignRequest offlineSignRequest = new OfflineSignRequest(context, new OfflineSignCallback() {
                @Override
                public void onSigned(String sign, String time) {
                    SignStore.sign = sign;
                    SignStore.time = time;
                    requestSigned(method, SignStore.sign, SignStore.time);
                }

                @Override
                public void onError(int statusCode, String errorMessage) {
                    LixianBaseRequest.this.onFailure(statusCode, errorMessage);
                }
            });
            offlineSignRequest.request(HttpMethod.Get);
        }
    }

    protected void requestSigned(final HttpMethod method, String sign, String time) {
        // Signing parameters are put into store next to the subclass's own entries before
        // super.request runs.
        store.put("uid", AccountManager2.getUserId());
        store.put("sign", sign);
        store.put("time", time);
        super.request(method);
    }

    protected FileListResult buildResult(String out, String data, String defaultError) {
        FileListResult result = new FileListResult();
        // A null or empty body is treated as a network failure, not a parse error.
        if (out == null || "".equals(out)) {
            result.setState(false);
            result.setError(getNetworkErrorMessage());
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(out);
            // getBoolean throws when state is missing or not a boolean, which leads to the
            // parse-error branch below.
            if (jsonObject.getBoolean("state")) {
                result.setState(true);
                result.setError(data);
            } else {
                result.setState(false);
                result.setError(jsonObject.optString("error"));
                // error_msg overrides error when present. errcode overrides errno because it is
                // set later, so a reply with errno 3 and errcode 7 ends with type 7.
                if (jsonObject.has("error_msg")) {
                    result.setError(jsonObject.optString("error_msg"));
                }
                if (TextUtils.isEmpty(result.getError())) {// 接口没有错误消息
                    result.setError(defaultError);
                }

                if (jsonObject.has("errno")) {
                    result.setType(jsonObject.optInt("errno"));
                }
                if (jsonObject.has("errcode")) {
                    result.setType(jsonObject.optInt("errcode"));
                }
            }

        } catch (JSONException e) {
            result.setState(false);
            result.setError(getParseErrorMessage());
            Logger.e("build", "buildBase: error:", e);
        }

        return result;
    }
}
