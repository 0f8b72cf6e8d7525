/*
 * Network request whose address comes from getPlainString and whose response is parsed into a
 * MsgListResponse. Failures skip parsing and return a response with state false that carries the
 * error code and message.
 */
package com.main.partner.message.business;

import android.content.Context;

import com.main.partner.message.entity.MsgListResponse;
import com.main.world.message.request.StringResolver;
import com.melverel.net.model.RequestParams;

public class FetchEntityTask extends StringResolver<MsgListResponse> {
    public FetchEntityTask(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    public String getBaseUrl() {
        return getPlainString();
    }

    @Override
    protected MsgListResponse errorMessage(int statusCode, String content) {
        return parseEntity(statusCode, content);
    }

    @Override
    protected MsgListResponse parseFailure(int errCode, String message) {
        return buildEntityError(errCode, message);
    }

    protected MsgListResponse parseEntity(int statusCode, String content) {
        // The status code is not consulted: all content goes through parseJson, and the result is
        // cast back to MsgListResponse.
        return (MsgListResponse) new MsgListResponse().parseJson(content);
    }

    protected MsgListResponse buildEntityError(int errCode, String message) {
        return new MsgListResponse(false, errCode, message);
    }
}
