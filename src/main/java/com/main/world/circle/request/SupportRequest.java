/*
 * Sends a support vote for a topic or a post in a group with a POST to do_supports, and reads
 * state, message and a numeric data value from the reply into a MessageBase.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顶圈子帖子
 * 
 */
public class SupportRequest extends CircleRequest {
    
    public SupportRequest(Context mContext, String gid, String tid, String pid) {
        super(mContext);
        store.put("m", "do_supports");
        store.put("c", "topics");
        store.put("gid", gid);
        // Only one target is sent: tid wins when both are given, pid is used only when tid is
        // empty, and with both empty only gid goes out.
        if(!TextUtils.isEmpty(tid)){
            store.put("tid", tid);
        }else if(!TextUtils.isEmpty(pid)){
            store.put("pid", pid);
        }
        
    }
    
    @Override
    protected MessageBase errorMessage(int code, String response) {
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        // Explicit defaults mean an unparsable or partial body gives false, an empty message and
        // data -1.
        boolean succese = json.optBoolean("state", false);
        MessageBase baseResponse = new MessageBase();
        baseResponse.setUploading(succese);
        baseResponse.setMessage(json.optString("message", ""));
        baseResponse.setData(json.optInt("data", -1));
        return baseResponse;
    }
    
    @Override
    protected MessageBase parseFailure(int code, String message) {
        MessageBase baseResponse = new MessageBase();
        baseResponse.setUploading(false);
        baseResponse.setMessage(message);
        // The failure type holds the incoming code.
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
