package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.mvp.model.GroupListResponse;

import org.json.JSONException;

/**
 * Lists the circles (groups) of user uid.
 */
public class UserQuestionsRequest extends CircleRequest {

    public UserQuestionsRequest(Context context, String uid) {
        super(context);
        store.put("m", "get_user_questions");
        store.put("uid", uid);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected GroupListResponse parseBody(int errorCode, String s) {
        return new GroupListResponse().parseJson(s);
    }

    protected GroupListResponse buildErrorResult(int errorCode, String errorMessage) {
        return new GroupListResponse(false, errorCode, errorMessage);
    }

    @Override
    protected GroupListResponse errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected GroupListResponse parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }
}
