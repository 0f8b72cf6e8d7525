/*
 * Requests the combine list for a group with a GET and builds a CombineListResponse directly from
 * the response text. Parameters are set once in the constructor. errorMessage hands the text to
 * parseCombineList, while parseFailure builds a result with state false, the cause as message and
 * the error id as code.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CombineListResponse;

import org.json.JSONException;

public class CombineListRequest extends CircleRequest {

    public CombineListRequest(Context context, String gid) {
        super(context);
        store.put("m", "get_combine_list");
        store.put("c", "misc");
        store.put("gid", gid);
    }

    @Override
    protected Object parseFailure(int type, String cause) {
        return buildErrorResult(type, cause);
    }

    @Override
    protected Object errorMessage(int errorId, String message) {
        return parseCombineList(errorId, message);
    }


    protected CombineListResponse parseCombineList(int errorId, String responseText) {
        CombineListResponse listResult = null;
        try {
            listResult = new CombineListResponse(responseText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listResult;
    }

    protected CombineListResponse buildErrorResult(int errorId, String responseText) {
        CombineListResponse errRet = new CombineListResponse();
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
