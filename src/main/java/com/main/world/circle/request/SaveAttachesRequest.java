/*
 * Saves attachment ids against a topic, and optionally against one of its posts, through a GET and
 * turns the reply into a MessageBase. Group and topic ids are always sent, while p_id and
 * attach_ids are sent only when non-empty. The parsed result copies state, message, data and code,
 * with code stored in the type field, so success and failure are read through the same fields.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveAttachesRequest extends CircleRequest {

    public SaveAttachesRequest(Context context, String gid, String topicId, String reproduceId, String attaches) {
        super(context);
        store.put("c", "topics");
        store.put("m", "save_attaches");
        store.put("gid", gid);
        store.put("tid", topicId);
        // A null or empty id omits p_id entirely, so no p_id key is sent at all rather than an
        // empty one.
        if (!TextUtils.isEmpty(reproduceId)) {
            store.put("p_id", reproduceId);
        }
        if (!TextUtils.isEmpty(attaches)) {
            store.put("attach_ids", attaches);
        }
    }

    @Override
    protected Object parseFailure(int type, String cause) {
        return buildErrorResult(type, cause);
    }

    @Override
    protected Object errorMessage(int errorId, String message) {
        return parseSaveAttachesResult(errorId, message);
    }

    protected MessageBase parseSaveAttachesResult(int errorId, String responseText) {
        MessageBase result = new MessageBase();
        JSONObject object = null;
        try {
            object = new JSONObject(responseText);
        } catch (JSONException e) {
            e.printStackTrace();
            return buildErrorResult(errorId, responseText);
        }
        // object is never null here; a body that is not valid JSON returns an error result above.
        result.setUploading(object.optBoolean("state"));
        result.setMessage(object.optString("message"));
        result.setData(object.optString("data"));
        // optInt gives 0 when code is missing or not a number, so in that case type is 0, not an
        // error id.
        result.setType(object.optInt("code"));
        return result;
    }

    protected MessageBase buildErrorResult(int errorId, String responseText) {
        MessageBase errRet = new MessageBase();
        errRet.setUploading(false);
        errRet.setMessage(responseText);
        errRet.setType(errorId);
        return errRet;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

}
