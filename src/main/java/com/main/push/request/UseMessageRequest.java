/*
 * Reports use of one message by id. errorMessage parses the body into an EmptyResult from JSON;
 * parseFailure builds one with state false, the status code and the message.
 */
package com.main.push.request;

import android.content.Context;

import com.main.push.model.EmptyResult;
import com.main.world.message.request.StringResolver;
import com.oblefen.androidclient.R;

/**
 * 使用消息请求
 */
public class UseMessageRequest extends StringResolver<EmptyResult> {

    public UseMessageRequest(Context context, int messageId) {
        super(context);
        // Put unconditionally, unlike MessageOperateRequest, so an id of 0 is sent as is.
        store.put("msg_id", messageId);
    }

    @Override
    protected EmptyResult errorMessage(int statusCode, String response) {
        return (EmptyResult) new EmptyResult().parseJson(response);
    }

    @Override
    protected EmptyResult parseFailure(int statusCode, String msg) {
        EmptyResult emptyResult = new EmptyResult();
        emptyResult.setState(false);
        emptyResult.setErrorCode(statusCode);
        emptyResult.setMessage(msg);
        return emptyResult;
    }

    @Override
    public String getBaseUrl() {
        return getFullString(R.string.api_use_message);
    }
}
