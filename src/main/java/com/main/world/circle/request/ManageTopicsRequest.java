package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves topics tids of group gid into category cid through "manage_topics", as the lock, top and
 * priority requests do with their own action keys.
 */
public class ManageTopicsRequest extends CircleRequest {

    public ManageTopicsRequest(Context context, String gid, String tids, int cid) {
        super(context);
        store.put("c", "topics");
        store.put("m", "manage_topics");
        store.put("gid", gid);
        store.put("tids", tids);
        store.put("actions[cid]", String.valueOf(cid));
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
