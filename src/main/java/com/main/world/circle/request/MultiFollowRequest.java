/*
 * Posts a multi-follow for several circle ids passed as one cids string and maps the reply to a
 * MessageBase. errorMessage reads state and message from the JSON body; parseFailure builds a
 * failed message with the error code.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiFollowRequest extends CircleRequest {
    public MultiFollowRequest(Context context, String cids) {
        super(context);
        store.put("c", "misc");
        store.put("m", "multi_follow_new");
        store.put("cids", cids);
    }

    @Override
    protected Object errorMessage(int type, String msg) {
        return parseJsonResponse(type, msg);
    }

    @Override
    protected Object parseFailure(int error, String msg) {
        return buildErrorResponse(error, msg);
    }

    /**
     * Malformed JSON falls back to an empty object instead of null, so a MessageBase is still
     * returned and its state reads as false. The state field is stored through setUploading.
     */
    protected MessageBase parseJsonResponse(int type, String msg) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        MessageBase message = new MessageBase();
        message.setUploading(jsonObject.optBoolean("state"));
        message.setMessage(jsonObject.optString("message"));
        return message;
    }


    /**
     * Keeps the raw message and stores the error code as the type.
     */
    protected MessageBase buildErrorResponse(int error, String msg) {
        MessageBase message = new MessageBase();
        message.setUploading(false);
        message.setMessage(msg);
        message.setType(error);
        return message;
    }

    @Override
    public String getApiPath() {
        return null;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }
}
