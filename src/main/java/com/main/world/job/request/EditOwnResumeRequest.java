/*
 * Posts a change to one of the user's own resumes that sets whether it is visible, and returns the
 * server's ApiResult.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;

import org.json.JSONException;

/**
 * 简历是否公开请求方法
 *
 */

public class EditOwnResumeRequest extends JobBaseRequest<ApiResult> {

    public EditOwnResumeRequest(Context context, int isVisible, String resumeId) {
        super(context);
        // Both fields go into the shared store: is_visible stays an int, while resume_id is a
        // string.
        store.put("is_visible", isVisible);
        store.put("resume_id", resumeId);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String apiPath() {
        return "/5/user_resume/edit_own_resume";
    }

    @Override
    protected ApiResult errorMessage(int httpCode, String data) {
        ApiResult apiResult=null;
        try {
            // If the body parses as JSON, the server's result is used. Otherwise the stack trace
            // is printed and an empty ApiResult is returned.
            apiResult=new ApiResult(data);
        } catch (JSONException e) {
            e.printStackTrace();
            apiResult=new ApiResult();
        }
        return apiResult;
    }

    @Override
    protected ApiResult parseFailure(int code, String msg) {
        // Builds a failed result from the code and message alone, with state false.
        ApiResult apiResult=new ApiResult();
        apiResult.setState(false);
        apiResult.setErrorCode(code);
        apiResult.setMessage(msg);
        return apiResult;
    }
}
