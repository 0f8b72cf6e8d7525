package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.ReplyComment;

import org.json.JSONException;

/**
 * Posts a comment on reply pid of thread tid in group gid. Verification values are sent only when exactly two extra items are given.
 */
public class AddCommentRequest extends CircleRequest {

    public AddCommentRequest(Context context, String gid, String tid, String content, String pid, boolean isAnonymous, String... items) {
        super(context);
        store.put("c", "topics");
        store.put("m", "add_comment");
        store.put("gid", gid);
        store.put("tid", tid);
        store.put("pid", pid);
        store.put("content", content);
        store.put("anonymous", isAnonymous ? "1" : "0");
        if (items != null && items.length == 2) {
            store.put("validate", items[0]);
            store.put("sign", items[1]);
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    protected ReplyComment parseBody(int errorCode, String s) {
        ReplyComment result = null;
        try {
            result = new ReplyComment(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected ReplyComment buildErrorResult(int errorCode, String errorMessage) {
        ReplyComment error = new ReplyComment();
        error.setState(false);
        error.setMessage(errorMessage);
        error.setCode(errorCode);
        return error;
    }

    @Override
    protected ReplyComment errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected ReplyComment parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }
}
