/*
 * Builds a POST request that adds a reply to a thread through the "topics" controller and turns
 * the response text into a ReplyModel. The constructor puts every parameter into the shared store.
 * parseBody builds the model from JSON, and buildErrorResult makes a model marked as failed; the
 * two overrides route into these helpers.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.ReplyModel;

import org.json.JSONException;

public class AddReplyRequest extends CircleRequest {
    public AddReplyRequest(Context context, String gid, String threadId, String content, boolean isAnonymous,
                           String sha1, String atUserIds, String... items) {
        super(context);
        store.put("c", "topics");
        store.put("m", "add_reply");
        store.put("gid", gid);
        store.put("tid", threadId);
        store.put("content", content);
        store.put("sha1", sha1);
        store.put("post_from", "4");
        store.put("at_uids", atUserIds);
        // The boolean goes out as the text "1" or "0".
        store.put("anonymous", isAnonymous ? "1" : "0");

        // Validation and signature are sent only as a pair: exactly two extra items map to
        // validate and then sign, so ("v", "s") sends both, while one or three items send neither.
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

    protected ReplyModel parseBody(int errorCode, String s) {
        // Stays null when the ReplyModel constructor throws JSONException, so callers must check
        // for null.
        ReplyModel replyResult = null;
        try {
            replyResult = new ReplyModel(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return replyResult;
    }

    protected ReplyModel buildErrorResult(int errorCode, String errorMessage) {
        ReplyModel error = new ReplyModel();
        error.setState(false);
        error.setMessage(errorMessage);
        error.setCode(errorCode);
        return error;
    }

    /**
     * The error text is fed to parseBody and parsed as a JSON body, so text that isn't JSON yields
     * null.
     */
    @Override
    protected ReplyModel errorMessage(int errorCode, String errorMessage) {
        return parseBody(errorCode, errorMessage);
    }

    @Override
    protected ReplyModel parseFailure(int errorCode, String errorMessage) {
        return buildErrorResult(errorCode, errorMessage);
    }
}
