/*
 * Saves a group's topic category setting with a POST to the q_setting method, sending the value
 * under the form[topics_category] key, and maps the reply to a MessageBase with state and message.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置圈子帖子分类
 * 
 */
public class FormCategoryRequest extends CircleRequest {
    
    public FormCategoryRequest(Context mContext, String gid, String topics_category) {
        super(mContext);
        store.put("c", "misc");
        store.put("m", "q_setting");
        store.put("gid", gid);
        // The bracketed key names the value among the q_setting form fields; FormCidRequest and
        // FormNameRequest send other form[...] keys to the same method.
        store.put("form[topics_category]", topics_category);
    }
    
    @Override
    protected MessageBase errorMessage(int code, String response) {
        MessageBase baseResponse = new MessageBase();
        // With an unparsable body the empty object yields state false and an empty message.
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
