/*
 * Model request whose success body is wrapped in a BaseResponse; a failure builds a BaseResponse
 * with state false and the error code and message.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.world.circle.model.BaseResponse;
import com.melverel.net.model.RequestParams;

public class ForumListRequest extends ModelRequest<BaseResponse> {

    public ForumListRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public BaseResponse parseResponse(int errorCode, String message) {
        return new BaseResponse(message);
    }

    @Override
    public BaseResponse errorMessage(int errorCode, String message) {
        return new BaseResponse(false, errorCode, message);
    }
}
