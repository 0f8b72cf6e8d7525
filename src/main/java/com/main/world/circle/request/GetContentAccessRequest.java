/*
 * Asks the "topics" controller, by GET, for the access settings of a thread's content given a gid
 * and a tid, and parses the answer into a CircleAllowedUsersModel. parseBody always returns a
 * model object. buildErrorResult returns one marked as failed with the given code and message.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleAllowedUsersModel;

import org.json.JSONException;

public class GetContentAccessRequest extends CircleRequest {
    public GetContentAccessRequest(Context context, String gid, String tid) {
        super(context);

        store.put("c", "topics");
        store.put("m", "get_content_access");
        store.put("gid", gid);
        store.put("tid", tid);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected CircleAllowedUsersModel parseBody(int errorCode, String s) {
        // The model is made before parsing, so a JSONException leaves a non-null, partly parsed
        // model.
        CircleAllowedUsersModel model = new CircleAllowedUsersModel();
        try {
            model.parse(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    protected CircleAllowedUsersModel buildErrorResult(int errorCode, String errorMessage) {
        CircleAllowedUsersModel error = new CircleAllowedUsersModel();
        error.setState(false);
        error.setMessage(errorMessage);
        error.setCode(errorCode);
        return error;
    }

    /**
     * The error text is parsed like a response body.
     */
    @Override
    protected CircleAllowedUsersModel errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected CircleAllowedUsersModel parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }

}
