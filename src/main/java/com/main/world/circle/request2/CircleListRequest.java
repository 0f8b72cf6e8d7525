/*
 * Fetches a list of active job posts through AbstractCircleRequest. A success body is parsed by
 * ActiveJobPostList.parse, and a failure becomes an empty ActiveJobPostList carrying the error
 * code and message. The class extends the raw type, so the callback receives these results as
 * Object.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.world.circle.model.ActiveJobPostList;
import com.melverel.net.model.RequestParams;

public final class CircleListRequest extends AbstractCircleRequest {

    private RequestParams params;
    private Context requestContext;

    public CircleListRequest(Context context, RequestParams params) {
        super(params, context);
        this.requestContext = context;
        this.params = params;
    }

    @Override public Object parseFailure(int errorCode, String message) {
        return buildListError(errorCode, message);
    }

    @Override public Object parseSuccess(int errorCode, String message) {
        return parsePostList(errorCode, message);
    }

    protected ActiveJobPostList parsePostList(int code, String str) {
        // The response code is ignored; only the body is parsed.
        return ActiveJobPostList.parse(str);
    }

    /**
     * Never returns null, so a failure always reaches the callback when one is set.
     */
    protected ActiveJobPostList buildListError(int code, String str) {
        ActiveJobPostList baseResponse = new ActiveJobPostList();
        baseResponse.setCode(code);
        baseResponse.setMessage(str);
        return baseResponse;
    }

    @Override
    public String getBaseUrl() {
        return "https://q.service.example/mapp/";
    }
}
