/*
 * Fetches a page of replies for a schedule item from the "tasking" controller by GET, asking for
 * JSON format, and parses them with ReplyListResult.parse. Every paging and type value is sent as
 * text.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.ReplyListResult;

import org.json.JSONException;

public class GetRepliesRequest extends CircleRequest {
    public GetRepliesRequest(Context context, String gid, String schId, int type, int start, int pageSize, boolean reverse) {
        super(context);

        store.put("c", "tasking");
        store.put("m", "get_replies");

        store.put("gid", gid);
        store.put("sch_id", schId);
        store.put("sch_type", String.valueOf(type));
        store.put("start", String.valueOf(start));
        store.put("page_size", String.valueOf(pageSize));

        // reverse true sends "0" and reverse false sends "1".
        if (reverse) {
            store.put("reverse", "0");
        } else {
            store.put("reverse", "1");
        }
        store.put("format", "json");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected ReplyListResult parseBody(int errorCode, String s) {
        // Stays null when parse throws JSONException.
        ReplyListResult result = null;
        try {
            result = ReplyListResult.parse(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected ReplyListResult buildErrorResult(int errorCode, String errorMessage) {
        ReplyListResult error = new ReplyListResult();
        error.setState(false);
        error.setMessage(errorMessage);
        error.setCode(errorCode);
        return error;
    }

    /**
     * The error text goes through parseBody.
     */
    @Override
    protected ReplyListResult errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected ReplyListResult parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }

}
