/*
 * Lists circle members by GET, one page at a time, with is_global set and fixed exclude_manager,
 * exclude_exact_uid_banned and exclude_owner flags. Category and keyword filters are optional. The
 * body is parsed into a ContactGroupList, and failures carry the fixed code 41217.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.ContactGroupList;

import org.json.JSONException;

public class GetGlobalMembersRequest extends CircleRequest {
    public GetGlobalMembersRequest(Context context, String gid, int cat, String keyword, int start, int pageSize) {
        super(context);

        store.put("m", "get_members");
        // String.valueOf turns a null gid into the text "null".
        store.put("gid", String.valueOf(gid));
        store.put("start", start + "");
        store.put("is_global", "1");
        store.put("exclude_manager", "1");
        store.put("exclude_exact_uid_banned", "1");
        store.put("page_size", pageSize + "");
        store.put("exclude_owner", 1);
        // A category of -1 sends no cate_id; any other value, such as 3, goes out as "3".
        if (cat != -1) {
            store.put("cate_id", cat + "");
        }
        // Null or empty keywords are omitted.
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
        // Uses 41217 regardless of errorCode, the same value that GetMembersRequest.listType
        // starts with.
        error.setCode(41217);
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
