/*
 * Sends a POST whose parameters come entirely from the caller's RequestParams, passed to
 * CircleRequest's constructor, and reads code, state and message from the reply into an ApiResult.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.ApiResult;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用状态请求，参数由调用方提供
 * 
 */
public class StatusRequest extends CircleRequest {
    
    public StatusRequest(RequestParams params, Context context) {
        super(params, context);
    }
    
    @Override
    protected HttpMethod getHttpMethod() {
        
        return HttpMethod.Post;
    }
    
    
    @Override
    public String getApiPath() {
        
        return null;
    }
    
    @Override
    protected ApiResult errorMessage(int code, String response) {
        ApiResult uploadState = new ApiResult();
        try {
            JSONObject json = new JSONObject(response);
            // Each field uses an opt getter, so a missing key gives 0, false or an empty string
            // instead of skipping the later fields.
            uploadState.setErrorCode(json.optInt("code"));
            uploadState.setState(json.optBoolean("state"));
            uploadState.setMessage(json.optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uploadState;
    }
    
    @Override
    protected ApiResult parseFailure(int code, String message) {
        // The failure result sets only message and error code; state keeps the ApiResult default.
        ApiResult uploadState = new ApiResult();
        uploadState.setMessage(message);
        uploadState.setErrorCode(code);
        return uploadState;
    }
    
}
