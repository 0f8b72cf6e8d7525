/*
 * Builds a POST request that sets the lock state of one or more topics in a group through the
 * manage_topics action, and turns the reply into a MessageBase. errorMessage parses the reply;
 * parseFailure and malformed JSON both produce a failed result that keeps the raw content and the
 * given type. The request shares its controller and method with the top and priority requests and
 * differs from them only in the action key.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子锁定状态
 */
public class SetTopicLockRequest extends CircleRequest {

    public SetTopicLockRequest(Context context, String gid, String tids, int locked) {
        super(context);
        store.putString("c", "topics");
        store.putString("m", "manage_topics");
        store.putString("gid", gid);
        // tids is passed through as a single string, so any list of ids must already be joined by
        // the caller.
        store.putString("tids", tids);
        // The bracketed key names the lock action; locked is sent as a decimal string such as "1"
        // or "0".
        store.putString("actions[lock]", String.valueOf(locked));
    }

    @Override
    protected Object errorMessage(int type, String content) {
        return parseResponse(type, content);
    }

    @Override
    protected Object parseFailure(int type, String content) {
        return errorResponse(type, content);
    }

    protected MessageBase parseResponse(int type, String content) {
        MessageBase result = new MessageBase();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return errorResponse(type, content);
        }
        // Missing fields read as false and as an empty string.
        result.setUploading(jsonObject.optBoolean("state"));
        result.setMessage(jsonObject.optString("message"));
        return result;
    }

    protected MessageBase errorResponse(int type, String content) {
        MessageBase result = new MessageBase();
        result.setUploading(false);
        result.setMessage(content);
        result.setType(type);
        return result;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getApiPath() {
        return null;
    }

}
