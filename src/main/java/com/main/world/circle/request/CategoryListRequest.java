/*
 * Fetches the category list of one group with a GET and parses it into a CategoryListResult. The
 * gid given to the constructor goes into the store with a fixed commend of 1, and parseCategories
 * reads that gid back from the store to pass it to the result's parser. A failed call instead
 * yields an error result with state false, the cause text and the error id.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CategoryListResult;

import org.json.JSONException;

public class CategoryListRequest extends CircleRequest {

    String groupId;

    public CategoryListRequest(Context context, String groupId) {
        super(context);
        store.put("m", "get_categories");
        store.put("commend", "1");
        store.put("gid", groupId);
        this.groupId = groupId;
    }

    @Override
    protected Object parseFailure(int type, String cause) {
        return buildErrorResult(type, cause);
    }

    @Override
    protected Object errorMessage(int errorId, String message) {
        return parseCategories(errorId, message);
    }

    protected CategoryListResult parseCategories(int errorId, String responseText) {
        CategoryListResult listResult = new CategoryListResult();
        try {
            String gid = "";
            // Falls back to an empty gid when the store has none, so the parser always gets a
            // non-null id.
            if (store.has("gid") && store.get("gid") != null) {
                gid = store.get("gid").toString();
            }
            listResult.parse(responseText, gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listResult;
    }

    protected CategoryListResult buildErrorResult(int errorId, String responseText) {
        CategoryListResult errRet = new CategoryListResult();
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
