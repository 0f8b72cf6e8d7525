/*
 * Builds a POST request that updates a group card's pinned and privacy flags, and turns the reply
 * into a MessageBase. Each flag is sent only when it is 0 or 1, so any other value leaves that
 * field out. Malformed JSON and parseFailure both produce a failed result with the fixed type
 * 41224.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设为群名片
 */
public class UpdateCardRequest extends CircleRequest {

    public UpdateCardRequest(Context context, String gid, int isTop, int privacy) {
        super(context);
        store.putString("m", "update_card");
        store.putString("c", "misc");
        store.putString("gid", gid);
        // Only 0 and 1 are accepted; for example, isTop = -1 sends no istop field at all, and the
        // same holds for privacy below.
        if (isTop == 0 || isTop == 1) {
            store.putString("istop", "" + isTop);
        }
        if (privacy == 0 || privacy == 1) {
            store.putString("privacy", "" + privacy);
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

    protected MessageBase parseResponse(int type, String content) {
        MessageBase result = new MessageBase();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return errorResponse(type, content);
        }

        // optBoolean reads a missing state as false.
        result.setUploading(jsonObject.optBoolean("state"));
        result.setMessage(jsonObject.optString("message"));
        return result;
    }

    protected MessageBase errorResponse(int type, String content) {
        MessageBase result = new MessageBase();
        result.setUploading(false);
        result.setMessage(content);
        // The incoming type is ignored in favour of this fixed code.
        result.setType(41224);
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
