/*
 * Builds a POST request that sets which of seven permission areas a member (uid) has in a group
 * (gid), and turns the reply into a MessageBase. The constructor writes every parameter into the
 * inherited store once, before anything is sent. Both response hooks lead to one of two builders:
 * errorMessage returns the parsed reply and parseFailure returns a failed result. Any failure
 * result is stamped with failureCode, whatever type value was passed in.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置成员权限
 */
public class AssignPowerRequest extends CircleRequest {

    public AssignPowerRequest(Context context, String gid, String uid, int[] pers) {
        super(context);
        store.putString("m", "assign_power");
        store.putString("c", "misc");
        store.putString("gid", gid);
        store.putString("uid", uid);
        // Joins the flags into one comma-separated list; for example, pers = {1,0,1,0,0,0,1} gives
        // "basic,resume,topics".
        StringBuilder builder = new StringBuilder();
        // Slot order is fixed: basic, theme, resume, report, members, commend, topics. An array of
        // any other length skips every flag, so "powers" is sent as an empty string.
        if (pers.length == 7) {
            if (pers[0] == 1) {
                builder.append("basic,");
            }
            if (pers[1] == 1) {
                builder.append("theme,");
            }
            if (pers[2] == 1) {
                builder.append("resume,");
            }
            if (pers[3] == 1) {
                builder.append("report,");
            }
            if (pers[4] == 1) {
                builder.append("members,");
            }
            if (pers[5] == 1) {
                builder.append("commend,");
            }
            if (pers[6] == 1) {
                builder.append("topics");
            }
        }
        // Always set, even when empty, so the request always carries the field.
        store.putString("powers", builder.toString());
    }

    @Override
    protected Object errorMessage(int type, String content) {
        return parseResponse(type, content);
    }

    @Override
    protected Object parseFailure(int type, String content) {
        return errorResponse(type, content);
    }

    /**
     * If the reply is not valid JSON, the malformed text goes to errorResponse, so the caller
     * still gets a non-null MessageBase.
     */
    protected MessageBase parseResponse(int type, String content) {
        MessageBase result = new MessageBase();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return errorResponse(type, content);
        }
        // A missing "state" reads as false and a missing "message" as an empty string.
        result.setUploading(jsonObject.optBoolean("state"));
        result.setMessage(jsonObject.optString("message"));
        return result;
    }

    protected MessageBase errorResponse(int type, String content) {
        MessageBase result = new MessageBase();
        result.setUploading(false);
        result.setMessage(content);
        // Uses the shared code instead of the incoming type, so callers can tell this request's
        // failures apart by type.
        result.setType(failureCode);
        return result;
    }

    public static int failureCode = 41239;

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getApiPath() {
        return null;
    }

}
