/*
 * Requests a page of comments for one post in a thread by POST and parses the reply with
 * CommentListResponse.parse. The paging parameters are optional. Failures produce a response
 * marked as failed whose error code is the class's commentType field.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CommentListResponse;

import org.json.JSONException;

public class GetCommentsRequest extends CircleRequest {
    /**
     * Public and non-final, so any code may change the error code given to every later failure
     * result.
     */
    public static int commentType = 41327;

    public GetCommentsRequest(Context context, String gid, String threadId, String postId, int start, int pageSize) {
        super(context);

        store.put("m", "get_comments");
        store.put("gid", gid);
        store.put("tid", threadId);
        store.put("pid", postId);
        // A start or page size of 0 is left out of the request rather than sent as "0".
        if (start != 0)
            store.put("start", String.valueOf(start));
        if (pageSize != 0)
            store.put("page_size", String.valueOf(pageSize));
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected CommentListResponse parseBody(int errorCode, String s) {
        // Stays null when parse throws JSONException.
        CommentListResponse result = null;
        try {
            result = CommentListResponse.parse(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected CommentListResponse buildErrorResult(int errorCode, String errorMessage) {
        CommentListResponse error = new CommentListResponse();
        error.setState(false);
        error.setMessage(errorMessage);
        // The errorCode argument is not used; every failure result carries commentType instead.
        error.setErrorCode(commentType);
        return error;
    }

    @Override
    protected CommentListResponse errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected CommentListResponse parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }
}
