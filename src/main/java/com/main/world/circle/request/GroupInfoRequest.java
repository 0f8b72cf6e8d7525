/*
 * Loads one group's details with a GET and parses the reply into a CircleDetail. The constructor
 * puts the method, the controller and the gid into the store. errorMessage routes the body to
 * parseGroupInfo, and parseFailure routes to buildErrorResult, which keeps the cause text and the
 * error id with state false.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleDetail;

import org.json.JSONException;

public class GroupInfoRequest extends CircleRequest {

    public GroupInfoRequest(Context context, String gid) {
        super(context);
        store.put("m", "get_info");
        store.put("c", "group ");
        store.put("gid", gid);
    }

    @Override
    protected Object parseFailure(int type, String cause) {
        return buildErrorResult(type, cause);
    }

    @Override
    protected Object errorMessage(int errorId, String message) {
        return parseGroupInfo(errorId, message);
    }


    protected CircleDetail parseGroupInfo(int errorId, String responseText) {
        CircleDetail result = null;
        try {
            // The result is whatever CircleDetail.parse returns; when parsing throws, the
            // exception is logged and null is returned instead of an error result.
            result = new CircleDetail().parse(responseText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected CircleDetail buildErrorResult(int errorId, String responseText) {
        CircleDetail errRet = new CircleDetail();
        errRet.setState(false);
        errRet.setMessage(responseText);
        errRet.setCode(errorId);
        return errRet;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

}
