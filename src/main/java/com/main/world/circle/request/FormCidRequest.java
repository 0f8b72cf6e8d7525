/*
 * Sets the posting category of a group by sending both the parent and child category ids as form
 * fields to the q_setting POST method; the reply becomes a MessageBase with state and message.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置圈子发帖分类
 *
 */
public class FormCidRequest extends CircleRequest {
    
    public FormCidRequest(Context mContext, String gid, int p_cid, int cid) {
        super(mContext);
        store.put("c", "misc");
        store.put("m", "q_setting");
        store.put("gid", gid);
        // Both ids arrive as ints and are converted with String.valueOf, so a parent of 3 and a
        // child of 17 go out as form[parent_cid]=3 and form[cid]=17.
        store.put("form[parent_cid]", String.valueOf(p_cid));
        store.put("form[cid]", String.valueOf(cid));
    }
    
    @Override
    protected MessageBase errorMessage(int code, String response) {
        MessageBase baseResponse = new MessageBase();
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
        // The failure type carries the incoming code unchanged.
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
