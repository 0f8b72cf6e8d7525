/*
 * Builds a POST request that saves a chosen style id for a group, and turns the reply into a
 * MessageBase. parseResponse never fails outright: malformed text leaves an empty JSON object,
 * which reads as state false with an empty message. parseFailure builds a failed result that keeps
 * the raw content and the given type.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置风格
 */
public class SaveStyleRequest extends CircleRequest {

    public SaveStyleRequest(Context context, String gid, int id) {
        super(context);
        store.putString("c", "misc");
        store.putString("m", "styles");
        // String.valueOf on a null gid yields "null" rather than throwing.
        store.putString("gid", String.valueOf(gid));
        store.putString("style_id", String.valueOf(id));
        // op=save selects the save action of the styles method.
        store.putString("op", "save");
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
        // Starts from an empty object so that a parse error falls through to the defaults below
        // rather than to errorResponse; unlike errorResponse, that path leaves the raw text out of
        // the result.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MessageBase result = new MessageBase();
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
