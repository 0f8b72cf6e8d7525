/*
 * Deletes a reply, identified by gid, tid and pid, with a POST request built in the inherited
 * store, and turns the server reply into a MessageBase whose uploading flag mirrors the JSON
 * state.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除回复
 * 
 */
public class DeleteRepliesRequest extends CircleRequest {
    
    /**
     * Static and shared by all instances; every failure result is tagged with it as its type, and
     * the HTTP code passed to parseFailure is dropped.
     */
    public static int replyDeleteCode = 41323;
    
    public DeleteRepliesRequest(Context mContext, String mGid, String tid, String mPid) {
        super(mContext);
        store.put("c", "topics");
        store.put("m", "del_replies");
        store.put("gid", mGid);
        store.put("tid",tid);
        store.put("pid",mPid);
    }
    
    @Override
    protected MessageBase errorMessage(int code, String response) {
        MessageBase baseResponse = new MessageBase();
        try {
            // A missing state key throws before message is read, leaving the MessageBase with its
            // default values.
            JSONObject json = new JSONObject(response);
            baseResponse.setUploading(json.getBoolean("state"));
            baseResponse.setMessage(json.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseResponse;
    }
    
    @Override
    protected MessageBase parseFailure(int code, String message) {
        MessageBase baseResponse = new MessageBase();
        baseResponse.setUploading(false);
        baseResponse.setMessage(message);
        baseResponse.setType(replyDeleteCode);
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
