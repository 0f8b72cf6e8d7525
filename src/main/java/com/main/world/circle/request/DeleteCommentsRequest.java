/*
 * Deletes one comment, identified by gid, tid, pid and comid, through a POST request whose
 * parameters live in the inherited store, and reports the outcome as a MessageBase whose uploading
 * flag carries the server's state.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除评论
 * 
 */
public class DeleteCommentsRequest extends CircleRequest {
    
    /**
     * Public and static, so one value is shared by every instance; parseFailure sets it as the
     * type of every failure result in place of the incoming code.
     */
    public static int commentDeleteCode = 41325;
    
    public DeleteCommentsRequest(Context mContext, String mGid, String tid, String pid , String comid) {
        super(mContext);
        store.put("c", "topics");
        store.put("m", "del_comments");
        store.put("gid", mGid);
        store.put("tid",tid);
        store.put("pid", pid);
        store.put("comid", comid);
    }
    
    @Override
    protected MessageBase errorMessage(int code, String response) {
        MessageBase baseResponse = new MessageBase();
        try {
            JSONObject json = new JSONObject(response);
            // Strict getters are used here: a body without state leaves both fields unset, while
            // one without message still keeps the parsed state.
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
        baseResponse.setType(commentDeleteCode);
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
