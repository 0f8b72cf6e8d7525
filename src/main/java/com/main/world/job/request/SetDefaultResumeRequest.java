/*
 * Makes the given resume the user's default with a GET that carries its id, and returns the
 * server's ApiResult.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;

import org.json.JSONException;

/**
 * 选择默认简历请求
 *
 */

public class SetDefaultResumeRequest extends JobBaseRequest<ApiResult> {

    public SetDefaultResumeRequest(Context context, String resumeId) {
        super(context);
        store.put("resume_id", resumeId);
    }

    @Override
    public String apiPath() {
        return "/user_resume/setDefaultResumes";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected ApiResult errorMessage(int httpCode, String data) {
        ApiResult apiResult;
        try {
            apiResult = new ApiResult(data);
        } catch (JSONException e) {
            e.printStackTrace();
            // When the body is not JSON, the result reports failure with code 0 and the app's
            // network-exception text, taken from the inherited context.
            apiResult = new ApiResult(false, 0, context.getString(R.string.network_exception_message));
        }
        return apiResult;
    }

    @Override
    protected ApiResult parseFailure(int code, String msg) {
        // Builds the failed result in one constructor call with the given code and message.
        return new ApiResult(false, code, msg);
    }
}
