/*
 * Maps circle-info replies onto GroupListResponse through the two CircleBaseRequest hooks:
 * errorMessage parses the body as JSON, while parseFailure skips parsing and wraps the status code
 * and raw body in a model flagged unsuccessful.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.world.circle.mvp.model.GroupListResponse;
import com.melverel.net.model.RequestParams;

public class CircleInfoRequest extends CircleBaseRequest {

    public CircleInfoRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected Object errorMessage(int code, String response) {
        return parseCircleInfo(code, response);
    }

    @Override
    protected Object parseFailure(int code, String response) {
        return buildCircleInfo(code, response);
    }

    protected GroupListResponse parseCircleInfo(int code, String response) {
        // The cast requires parseJson to return a GroupListResponse; any other type throws
        // ClassCastException.
        return (GroupListResponse) new GroupListResponse().parseJson(response);
    }

    protected GroupListResponse buildCircleInfo(int code, String response) {
        return new GroupListResponse(false, code, response);

    }
}
