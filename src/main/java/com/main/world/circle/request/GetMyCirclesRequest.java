/*
 * Requests the user's circle list through the get_myq action by GET, with the zone, notice and
 * notice_count flags set. The reply is parsed with CircleNoticeParser.parseCircleList.
 * GetOwnGroupsRequest uses the same action but sends a different flag and calls a different parser
 * method.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleNoticeParser;
import com.main.world.circle.model.CircleNoticeResult;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyCirclesRequest extends CircleRequest {

    public GetMyCirclesRequest(Context context) {
        super(context);

        store.put("m", "get_myq");
        store.put("zone", "1");
        store.put("notice", "1");
        store.put("notice_count", "1");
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

        // Stays null if the text isn't valid JSON or the parser throws JSONException.
        CircleNoticeResult result = null;
        try {
            JSONObject object = new JSONObject(s);
            result = parser.parseCircleList(object);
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
     * The error text goes through parseBody, so text that isn't JSON gives null.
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
