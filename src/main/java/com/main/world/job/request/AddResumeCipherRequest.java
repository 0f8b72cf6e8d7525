/*
 * Posts the text of a new cover letter for the user's resume and turns the reply into an
 * ApiResult.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;

import org.json.JSONException;

/**
 * 简历求职信新增请求类
 *
 */

public class AddResumeCipherRequest extends JobBaseRequest<ApiResult> {

    public AddResumeCipherRequest(Context context, String cipher) {
        super(context);
        // The letter text goes in the cipher field, which is the only parameter this request
        // sends.
        store.put("cipher", cipher);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String apiPath() {
        return "/user_resume_cipher/add";
    }

    @Override
    protected ApiResult errorMessage(int httpCode, String data) {
        ApiResult apiResult=null;
        try {
            apiResult=new ApiResult(data);
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not valid JSON still yields a default ApiResult, so no exception
            // reaches the caller.
            apiResult=new ApiResult();
        }
        return apiResult;
    }

    @Override
    protected ApiResult parseFailure(int code, String msg) {
        // Failure results built here carry state false together with the given code and message.
        ApiResult apiResult=new ApiResult();
        apiResult.setState(false);
        apiResult.setErrorCode(code);
        apiResult.setMessage(msg);
        return apiResult;
    }
}
