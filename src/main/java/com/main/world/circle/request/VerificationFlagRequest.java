/*
 * Sends a POST with a group id to ask whether the group needs a verification code, and parses the
 * reply into a CodeResponse. A malformed reply yields null; parseFailure yields a failed response
 * that keeps the raw content and the given type.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CodeResponse;

import org.json.JSONException;

/**
 * 当前群或圈是否需要输入验证码
 */
public class VerificationFlagRequest extends CircleRequest {

    public VerificationFlagRequest(Context context, String gid) {
        super(context);
        // Only the method name and gid are sent; no c parameter is set.
        store.putString("m", "verification_code_flag");
        store.putString("gid", gid);
    }

    @Override
    protected Object errorMessage(int type, String content) {
        return parseResponse(type, content);
    }

    @Override
    protected Object parseFailure(int type, String content) {
        return errorResponse(type, content);
    }

    protected CodeResponse parseResponse(int type, String content) {
        CodeResponse response = null;
        try {
            // The constructor parses the raw text; a JSONException leaves response null.
            response = new CodeResponse(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    protected CodeResponse errorResponse(int type, String content) {
        CodeResponse response = new CodeResponse();
        response.setUploading(false);
        response.setMessage(content);
        response.setType(type);
        return response;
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
