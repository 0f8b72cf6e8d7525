/*
 * Deletes several topics of one group in a single POST; the tids value is passed through
 * unchanged, so its format is whatever the caller built. The reply becomes a MessageBase.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除多帖
 * 
 */
public class DeleteTopicsRequest extends CircleRequest {
    
    public DeleteTopicsRequest(Context mContext, String mGid, String tids) {
        super(mContext);
        store.put("c","topics");
        store.put("m","del_topics");
        store.put("gid", mGid);
        store.put("tids",tids);
    }
    
    @Override
    protected MessageBase errorMessage(int code, String response) {
        MessageBase baseResponse = new MessageBase();
        // Starting from an empty object means an unparsable body still reaches the opt getters
        // below, which give state false and an empty message instead of throwing.
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        baseResponse.setUploading(json.optBoolean("state"));
        baseResponse.setMessage(json.optString("message"));
        return baseResponse;
    }
    
    @Override
    protected MessageBase parseFailure(int code, String message) {
        MessageBase baseResponse = new MessageBase();
        baseResponse.setUploading(false);
        baseResponse.setMessage(message);
        // Unlike the single comment and reply deletes, the failure type is the incoming code
        // itself.
        baseResponse.setType(code);
        return baseResponse;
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
