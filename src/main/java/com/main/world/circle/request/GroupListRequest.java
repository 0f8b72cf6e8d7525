/*
 * Fetches the groups under a category with a GET and parses them into a CategoryList; the category
 * id is sent under the gid key. Parsing and failure each produce a new CategoryList: parsed
 * content on success, or state false with the cause text and the error id on failure.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CategoryList;

import org.json.JSONException;

public class GroupListRequest extends CircleRequest {

    public GroupListRequest(Context context, String cateId) {
        super(context);
        store.put("m", "get_groups");
        store.put("gid", cateId);
    }

    @Override
    protected Object parseFailure(int type, String cause) {
        return buildErrorResult(type, cause);
    }

    @Override
    protected Object errorMessage(int errorId, String message) {
        return parseGroupList(errorId, message);
    }


    protected CategoryList parseGroupList(int errorId, String responseText) {
        CategoryList listResult = new CategoryList();
        try {
            // A parse error is only logged, so the list returned may be empty or partly filled,
            // but it is never null.
            listResult.parse(responseText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listResult;
    }

    protected CategoryList buildErrorResult(int errorId, String responseText) {
        CategoryList errRet = new CategoryList();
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
