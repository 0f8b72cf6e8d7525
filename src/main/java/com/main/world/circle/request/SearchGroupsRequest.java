package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleNoticeParser;
import com.main.world.circle.model.CircleNoticeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the circles offered for search, read like the user's circle list.
 */
public class SearchGroupsRequest extends CircleRequest {

    public SearchGroupsRequest(Context context) {
        super(context);
        store.put("m", "search_groups");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected CircleNoticeResult parseBody(int errorCode, String s) {
        CircleNoticeParser parser = new CircleNoticeParser();
        CircleNoticeResult result = null;
        try {
            result = parser.parseCircleList(new JSONObject(s));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected CircleNoticeResult buildErrorResult(int errorCode, String errorMessage) {
        CircleNoticeResult error = new CircleNoticeResult();
        error.setState(false);
        error.setMessage(errorMessage);
        error.setCode(errorCode);
        return error;
    }

    @Override
    protected CircleNoticeResult errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected CircleNoticeResult parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }
}
