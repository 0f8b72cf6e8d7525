/*
 * Base class for disk API requests. The URL is a fixed files endpoint joined with a path that each
 * subclass supplies through prepareRequest, and the class also offers localized error strings read
 * from the context. parseResponse turns a JSON reply with a boolean "state" into a FileListResult.
 * Its error field carries either the caller's success text or the server's failure message, so
 * subclasses call it from onSuccess and branch on isState.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.ApiRequest;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.FileListResult;
import com.common.log.Logger;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseDiskApiTask extends ApiRequest {
    protected BaseDiskApiTask(RequestParams params, Context context, ResultCallback callback) {
        super(params, context, callback);
    }

    @Override
    public String getBaseUrl() {
        // prepareRequest is called each time the URL is built, so the subclass path is appended to
        // the shared base on every request.
        return ApiUrls.getInstance().joinStrings("https://proapi.cloud.example/android/files/",  prepareRequest());
    }

    public String getNetworkErrorMessage() {
        return context.getString(R.string.network_exception_message);
    }

    public String getParseErrorMessage() {
        return context.getString(R.string.parse_exception_message);
    }

    /**
     * Returns the same resource as getParseErrorMessage; the subclasses in this package call this
     * variant.
     */
    public String getParseErrorMessageAlt() {
        return context.getString(R.string.parse_exception_message);
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public abstract String prepareRequest();

    protected FileListResult parseResponse(String json, String trueText, String falseText) {
        FileListResult result = new FileListResult();
        // Null or empty bodies skip parsing and fall through to the network error message at the
        // end.
        if (json != null && !"".equals(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getBoolean throws JSONException when "state" is missing or cannot be read as a
                // boolean, which leads to the parse-error branch.
                if (jsonObject.getBoolean("state")) {
                    result.setState(true);
                    result.setError(trueText);
                } else {
                    result.setState(false);
                    // "error_msg" replaces "error" when present, and falseText is used only if the
                    // chosen value is empty. For example, {"state":false,"error":"","errno":5}
                    // yields falseText with type 5.
                    result.setError(jsonObject.optString("error"));
                    if (jsonObject.has("error_msg")) {
                        result.setError(jsonObject.optString("error_msg"));
                    }
                    if (TextUtils.isEmpty(result.getError())) {
                        result.setError(falseText);
                    }
                    if (jsonObject.has("errno")) {
                        result.setType(jsonObject.optInt("errno"));
                    }
                }
            } catch (JSONException e) {
                result.setState(false);
                result.setError(getParseErrorMessage());
                Logger.error("build", "buildBase: error:", e);
            }
            return result;
        }
        result.setState(false);
        result.setError(getNetworkErrorMessage());
        return result;
    }
}
