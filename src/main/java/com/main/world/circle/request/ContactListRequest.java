/*
 * Builds a GET request for one page of a group's contacts, optionally narrowed to a category and a
 * search word, and parses the reply into a ContactListResponse. Optional filters are left out when
 * empty, and negative paging values are clamped to zero before being sent. A malformed reply
 * yields null, while parseFailure always produces a non-null failed response carrying the given
 * type.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.ContactListResponse;

import org.json.JSONException;

public class ContactListRequest extends CircleRequest {

    public ContactListRequest(Context context, String gid, String cate_id,
                              String word, int start, int limit) {
        super(context);
        store.putString("c", "contact");
        store.putString("m", "get_list");
        store.putString("gid", gid);
        // TextUtils.isEmpty covers both null and "", so either value leaves cate_id out of the
        // request.
        if (!TextUtils.isEmpty(cate_id)) {
            store.putString("cate_id", cate_id);
        }
        store.putString("gid", gid);
        if (!TextUtils.isEmpty(word)) {
            store.putString("word", word);
        }
        // A negative start is clamped; for example, start = -5 is sent as "0".
        if (start < 0) {
            start = 0;
        }
        store.putString("start", String.valueOf(start));
        // limit gets the same clamp, so -1 is sent as "0".
        if (limit < 0) {
            limit = 0;
        }
        store.putString("limit", String.valueOf(limit));
    }

    @Override
    protected Object errorMessage(int type, String content) {
        return parseResponse(type, content);
    }

    @Override
    protected Object parseFailure(int type, String content) {
        return errorResponse(type, content);
    }

    protected ContactListResponse parseResponse(int type, String content) {
        ContactListResponse response = null;
        try {
            // The constructor parses the raw text itself; if it throws JSONException, the method
            // returns null.
            response = new ContactListResponse(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    protected ContactListResponse errorResponse(int type, String content) {
        ContactListResponse response = new ContactListResponse();
        response.setUploading(false);
        response.setMessage(content);
        response.setType(type);
        return response;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }
}
