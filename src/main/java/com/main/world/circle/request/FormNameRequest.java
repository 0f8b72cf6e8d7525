/*
 * Renames a group by posting the new name as form[name] to the q_setting method and reading state
 * and message from the reply into a MessageBase.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置圈子名称
 * 
 */
public class FormNameRequest extends CircleRequest {
    
    /**
     * The third argument, though named topics_category, is the value stored under form[name].
     */
    public FormNameRequest(Context mContext, String gid, String topics_category) {
        super(mContext);
        store.put("c", "misc");
        store.put("m", "q_setting");
        store.put("gid", gid);
        store.put("form[name]", topics_category);
    }
    
    @Override
    protected MessageBase errorMessage(int code, String response) {
        MessageBase baseResponse = new MessageBase();
        // An empty starting object keeps an unparsable body from leaving json null; the opt
        // getters then give state false and an empty message.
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
