package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves the members uids of group gid into member category cid.
 */
public class UpdateMemberCategoryRequest extends CircleRequest {

    public UpdateMemberCategoryRequest(Context context, String gid, String uids, int cid) {
        super(context);
        store.put("c", "misc");
        store.put("m", "update_member_category");
        store.put("gid", gid);
        store.put("uids", uids);
        store.put("cid", String.valueOf(cid));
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
