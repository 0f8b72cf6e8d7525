/*
 * Reports a topic, optionally narrowed by a pid, through a POST whose parameters are gathered in
 * the inherited store; the type is always sent, while pid, report text, contact and image are
 * added only when non-empty. The reply becomes a MessageBase with the state as its uploading flag.
 */
package com.main.world.circle.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.world.message.model.MessageBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报帖子
 *
 */
public class ReportTopicRequest extends CircleRequest {
    
    public ReportTopicRequest(Context mContext, String mGid,
            String tid, String pid, int type, String reportText, String contact, String image) {
        super(mContext);
        store.put("c", "topics");
        store.put("m", "report");
        store.put("gid", mGid);
        store.put("tid", tid);
        if (!TextUtils.isEmpty(pid)) {
            store.put("pid", pid);
        }
        // The int type is sent as text, so 2 goes out as type=2.
        store.put("type", String.valueOf(type));
        if(!TextUtils.isEmpty(reportText)){
            store.put("report_text", reportText);
        }
        if(!TextUtils.isEmpty(contact)){
            store.put("contact", contact);
        }
        if(!TextUtils.isEmpty(image)){
            store.put("image", image);
        }
    }
    
    @Override
    protected MessageBase errorMessage(int code, String response) {
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            // An empty object makes an unparsable body read as state false with an empty message.
            json = new JSONObject();
        }
        MessageBase messageBase = new MessageBase();
        // Uploading is set only when state is true, so a false state leaves the MessageBase
        // default.
        if(json.optBoolean("state")){
            messageBase.setUploading(true);
        }
        messageBase.setMessage(json.optString("message"));
        return messageBase;
    }
    
    @Override
    protected MessageBase parseFailure(int code, String message) {
        MessageBase messageBase = new MessageBase();
        messageBase.setUploading(false);
        messageBase.setMessage(message);
        messageBase.setType(code);
        return messageBase;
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
