/*
 * Builds a POST request that sets a member's manager type in a group, and turns the reply into a
 * MessageBase. The type sent is read back from the store when the reply is parsed, so a successful
 * result carries it as data. Every failure result, from either hook or from malformed JSON, uses
 * the fixed type 41235.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置管理员
 */
public class SetManagerRequest extends CircleRequest {

    public SetManagerRequest(Context context, String gid, String uid, int type) {
        super(context);
        store.putString("m", "set_manager");
        store.putString("c", "misc");
        store.putString("gid", gid);
        store.putString("uid", uid);
        // type is stored as a string; parseResponse reads this same entry back.
        store.putString("type", String.valueOf(type));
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
        // Falls back to "" if the store has no "type"; the constructor always sets it, so the
        // fallback only matters if the entry is removed.
        String typeStr = store.has("type") ? store.get("type").toString() : "";
        MessageBase result = new MessageBase();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return errorResponse(type, content);
        }
        result.setUploading(jsonObject.optBoolean("state"));
        result.setMessage(jsonObject.optString("message"));
        // Copies the requested type into the result, so the handler knows which change the reply
        // belongs to without keeping its own state.
        result.setData(typeStr);
        return result;
    }

    protected MessageBase errorResponse(int type, String content) {
        MessageBase result = new MessageBase();
        result.setUploading(false);
        result.setMessage(content);
        // Fixed code; the incoming type is ignored.
        result.setType(41235);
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
