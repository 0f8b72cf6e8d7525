/*
 * Lists a circle's members by GET, one page at a time, with an optional category and keyword, and
 * parses the reply into a ContactGroupList. It sends the same parameters as
 * GetGlobalMembersRequest minus the global and exclusion flags. Failures carry listType as their
 * code.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.ContactGroupList;

import org.json.JSONException;

public class GetMembersRequest extends CircleRequest {
    /**
     * Public and non-final, so a change here alters the code on every later failure result.
     */
    public static int listType = 41217;

    public GetMembersRequest(Context context, String gid, int cat, String keyword, int start, int pageSize) {
        super(context);

        store.put("m", "get_members");
        // A null gid becomes the text "null".
        store.put("gid", String.valueOf(gid));
        store.put("start", start + "");
        store.put("page_size", pageSize + "");
        // -1 means no category filter; 4 would send cate_id "4".
        if (cat != -1) {
            store.put("cate_id", cat + "");
        }
        if (!TextUtils.isEmpty(keyword)) {
            store.put("keyword", keyword);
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
        // Always returns a list, left partly filled when a JSONException is thrown.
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
        error.setCode(listType);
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
