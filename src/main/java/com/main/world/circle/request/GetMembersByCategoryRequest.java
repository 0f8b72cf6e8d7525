/*
 * Lists the members of one category of a circle by GET, one page at a time, and parses the reply
 * into a ContactGroupList. Start, page size and category id are always sent as text. Failures
 * carry the fixed code 41233.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.ContactGroupList;

import org.json.JSONException;

public class GetMembersByCategoryRequest extends CircleRequest {
    public GetMembersByCategoryRequest(Context context, String gid, int cid, int start, int pageSize) {
        super(context);

        store.put("m", "get_members");
        store.put("gid", gid);
        store.put("start", start + "");
        store.put("page_size", pageSize + "");
        store.put("cate_id", cid + "");

        // Only a category id of -2 adds order=1; for example, cid 5 sends cate_id "5" and no
        // order.
        if (cid == -2) {
            store.put("order", "1");
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected ContactGroupList parseBody(int errorCode, String s) {
        // Always returns a list; a JSONException leaves it partly filled.
        ContactGroupList groupList = new ContactGroupList();
        try {
            groupList.parseResponse(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupList;
    }

    protected ContactGroupList buildErrorResult(int errorCode, String errorMessage) {
        ContactGroupList error = new ContactGroupList();
        error.setState(false);
        error.setMessage(errorMessage);
        // The errorCode argument is not used.
        error.setCode(41233);
        return error;
    }

    @Override
    protected ContactGroupList errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected ContactGroupList parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }

}
