/*
 * Builds a POST request that sets the pinned (top) state of one or more topics in a group through
 * the manage_topics action, and turns the reply into a MessageBase. errorMessage parses the reply.
 * Malformed JSON and parseFailure both produce a failed result holding the raw content and the
 * given type. The request differs from its lock and priority siblings only in the action key.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置帖子置顶状态
 */
public class SetTopicTopRequest extends CircleRequest {

    public SetTopicTopRequest(Context context, String gid, String tids, int top) {
        super(context);
        store.putString("c", "topics");
        store.putString("m", "manage_topics");
        store.putString("gid", gid);
        // tids goes out unchanged as one string; several ids must already be joined into it.
        store.putString("tids", tids);
        // top is written under the bracketed action key as a decimal string, so 1 and 0 are sent
        // as "1" and "0".
        store.putString("actions[top]", String.valueOf(top));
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
        // A reply without state reads as not successful, with an empty message.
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
