/*
 * Builds a GET request for a page of a group's members, filtered by category id and keyword, and
 * parses the reply into a ContactGroupList. Numeric arguments are sent as decimal strings. On
 * parse errors the list object is still returned, holding whatever parsing reached. Every failure
 * result carries the fixed failureCode.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.ContactGroupList;

import org.json.JSONException;

/**
 * 获取成员列表
 */

public class GetMembersRequest2 extends CircleRequest {

    public GetMembersRequest2(Context context, String gid, int cid, String keyword, int start, int size) {
        super(context);
        store.putString("m", "get_members");
        store.putString("gid", gid);
        // start and page_size are turned into strings by concatenation with "", so 0 becomes "0".
        store.putString("start", start + "");
        store.putString("page_size", size + "");
        store.putString("cate_id", cid + "");

        // keyword is passed through unchecked, unlike the optional fields in sibling requests.
        store.putString("keyword", keyword);
        // A category id of -2 also sends order=1; every other id sends no order field.
        if (cid == -2) {
            store.putString("order", "1");
        }
    }

    @Override
    protected Object errorMessage(int type, String content) {
        return parseResponse(type, content);
    }

    @Override
    protected Object parseFailure(int type, String content) {
        return errorResponse(type, content);
    }

    protected ContactGroupList parseResponse(int type, String content) {
        ContactGroupList result = new ContactGroupList();
        try {
            // Parsing fills the already-created object, so a JSONException still returns a
            // non-null result holding any fields set before the error.
            result.parseResponse(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected ContactGroupList errorResponse(int type, String content) {
        ContactGroupList result = new ContactGroupList();
        result.setUploading(false);
        result.setMessage(content);
        // Ignores the incoming type and uses failureCode.
        result.setType(failureCode);
        return result;
    }

    public static int failureCode = 41217;

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

}
