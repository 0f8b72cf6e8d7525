/*
 * Requests only the groups the user owns, through the get_myq action with only_own_groups set, by
 * GET, and parses the reply with CircleNoticeParser.parseNotice. Unlike GetMyCirclesRequest, it
 * sends no zone or notice flags.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleNoticeParser;
import com.main.world.circle.model.CircleNoticeResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOwnGroupsRequest extends CircleRequest {

    public GetOwnGroupsRequest(Context context) {
        super(context);

        store.put("m", "get_myq");
        store.put("only_own_groups", "1");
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

        // Stays null when the text isn't valid JSON or parseNotice throws JSONException.
        CircleNoticeResult result = null;
        try {
            JSONObject object = new JSONObject(s);
            result = parser.parseNotice(object);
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

    /**
     * The error text takes the same parse path as a response body.
     */
    @Override
    protected CircleNoticeResult errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected CircleNoticeResult parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }

}
