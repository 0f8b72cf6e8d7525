/*
 * Marks the user's interview invitations as read with a POST that carries no parameters, so no
 * single invitation is named by id, and returns an ApiResult.
 */
package com.main.world.job.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;

import org.json.JSONException;

/**
 *  设置面试邀约已读
 *
 */

public class SetInviteReadRequest extends JobBaseRequest<ApiResult> {

    public SetInviteReadRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String apiPath() {
        return "/87/invite_deliver/set_read";
    }

    @Override
    protected ApiResult errorMessage(int httpCode, String data) {
        ApiResult apiResult=null;
        try {
            // A JSON body becomes the server's result. Anything else prints the stack trace and
            // returns a default ApiResult.
            apiResult=new ApiResult(data);
        } catch (JSONException e) {
            e.printStackTrace();
            apiResult=new ApiResult();
        }
        return apiResult;
    }

    @Override
    protected ApiResult parseFailure(int code, String msg) {
        // State false, the code and the message are set on a fresh result, and no body is read.
        ApiResult apiResult=new ApiResult();
        apiResult.setState(false);
        apiResult.setErrorCode(code);
        apiResult.setMessage(msg);
        return apiResult;
    }
}
