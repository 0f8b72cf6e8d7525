/*
 * Builds a POST request that shields or opens a resume for a given id, and turns the reply into a
 * MessageBase. Unlike its siblings, it overrides both the base host and the API path, so
 * getBaseUrl joins a host chosen at runtime to a path assembled from two string resources. The
 * reply counts as successful only when "state" reads as integer 1. Malformed JSON and failures
 * both end in errorResponse, which keeps the raw content and the given type.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 屏蔽或者开放简历给该人
 */
public class SetResumeShieldRequest extends CircleRequest {

    public SetResumeShieldRequest(Context context, String uid, boolean isBlock) {
        super(context);
        // The uid argument is sent as jianli_id. No c or m parameters are set, because the path
        // comes from getApiPath.
        store.putString("jianli_id", uid);
        // Sent as an int: 1 to shield, 0 to open.
        store.putInt("is_shield", isBlock ? 1 : 0);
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
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return errorResponse(type, content);
        }
        MessageBase result = new MessageBase();
        // optInt returns 0 for a missing state, so a reply without state is treated as failure;
        // state 2 is a failure too.
        if (jsonObject.optInt("state") == 1) {
            result.setUploading(true);
        } else {
            result.setUploading(false);
        }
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
    public String getApiPath() {
        // The host resource is formatted with the fixed version string, then the edit path
        // resource is appended.
        return context.getString(R.string.api_resume_host, "26.1.0") + context.getString(R.string.api_resume_edit);
    }

    @Override
    public String getBaseUrl2() {
        // Picks between two fixed hosts by the settings flag; when the flag is false, the https
        // host is used.
        if (SettingUtil.getInstance2().isFeatureDisabledTwo())
            return "http://resume-staging.example/";
        return "https://resume.example/";
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }
}
