/*
 * Posts new text for an existing cover letter, named by its int id, and returns the server's
 * ApiResult. It pairs with the add request, which sends only the text.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;

import org.json.JSONException;

/**
 * 更新求职信请求
 *
 */

public class UpdateResumeCipherRequest extends JobBaseRequest<ApiResult> {


    public UpdateResumeCipherRequest(Context context, int cipherId, String cipher) {
        super(context);

        // cipher_id picks the letter to replace, and cipher carries its new text.
        store.put("cipher_id", cipherId);
        store.put("cipher", cipher);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected ApiResult errorMessage(int httpCode, String data) {
        ApiResult apiResult = null;
        try {
            apiResult = new ApiResult(data);
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that cannot be parsed yields a default ApiResult rather than an exception.
            apiResult = new ApiResult();
        }
        return apiResult;
    }

    @Override
    protected ApiResult parseFailure(int code, String msg) {
        ApiResult apiResult = new ApiResult();
        apiResult.setState(false);
        apiResult.setErrorCode(code);
        apiResult.setMessage(msg);
        return apiResult;
    }

    @Override
    public String apiPath() {
        // This is only the relative path, and JobBaseRequest adds the host and version segments in
        // front of it.
        return "/user_resume_cipher/update";
    }
}
