/*
 * Sends a resume by file through AbstractCircleRequest to a separate resume host. A success body
 * becomes an ApiResult. If it cannot be read as JSON, or the request fails, the result is a failed
 * ApiResult carrying the code and the raw text as its message.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;

public class ResumeSendRequest extends AbstractCircleRequest {

    public ResumeSendRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override protected Object parseFailure(int errorCode, String message) {
        return buildSendError(errorCode, message);
    }

    @Override protected Object parseSuccess(int errorCode, String message) {
        return parseSendResult(errorCode, message);
    }

    protected ApiResult parseSendResult(int code, String str) {
        try {
            // The ApiResult string constructor throws JSONException on a malformed body, which
            // falls back to a failed result with the raw body as its message.
            return new ApiResult(str);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ApiResult(false, code, str);
        }
    }

    protected ApiResult buildSendError(int code, String str) {
        return new ApiResult(false, code, str);
    }

    @Override
    public String getBaseUrl() {
        // The URL is the host prefix, then the host-path resource formatted with a client version
        // string, then the endpoint name.
        return "https://jianli.service.example/" + context.getString(R.string.api_resume_host, "26.1.0") + "send_resume_by_files";
    }
}
