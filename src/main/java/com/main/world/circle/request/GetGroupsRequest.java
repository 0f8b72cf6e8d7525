/*
 * Fetches the groups of a circle by GET using only a gid, and parses the reply text into a
 * CircleItemList through its constructor. A failed call produces an empty list marked as failed,
 * with the given code and message.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleItemList;

import org.json.JSONException;

public class GetGroupsRequest extends CircleRequest {
    public GetGroupsRequest(Context context, String gid) {
        super(context);

        store.put("m", "get_groups");
        store.put("gid", gid);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected CircleItemList parseBody(int errorCode, String s) {
        // Stays null when the CircleItemList constructor throws JSONException.
        CircleItemList result = null;
        try {
            result = new CircleItemList(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected CircleItemList buildErrorResult(int errorCode, String errorMessage) {
        CircleItemList error = new CircleItemList();
        error.setState(false);
        error.setMessage(errorMessage);
        error.setCode(errorCode);
        return error;
    }

    /**
     * The error text goes through parseBody, so text that isn't JSON gives null.
     */
    @Override
    protected CircleItemList errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected CircleItemList parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }

}
