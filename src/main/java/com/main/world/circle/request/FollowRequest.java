/*
 * Follows or unfollows a group with one POST, choosing the m parameter from the like flag, and
 * reports the result in a CircleSwitchModel whose fields are reused: unread holds the state, title
 * the message and position the data number.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleSwitchModel;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowRequest extends CircleRequest {
    
    public FollowRequest(Context mContext, String mGid, boolean like) {
        super(mContext);
        store.put("c", "misc");
        if (like) {
            store.put("m", "follow");
        } else {
            store.put("m", "unfollow");
        }
        store.put("gid", mGid);
    }
    
    @Override
    protected CircleSwitchModel errorMessage(int code, String response) {
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            // An empty object lets the opt calls below fall back to false, an empty string and 0
            // when the body is not JSON.
            json = new JSONObject();
        }
        CircleSwitchModel switchBase = new CircleSwitchModel();
        switchBase.setUnread(json.optBoolean("state"));
        switchBase.setTitle(json.optString("message"));
        switchBase.setPosition(json.optInt("data"));
        // Whether this was a follow is recovered from the stored m value, so enabled comes out
        // true only when m holds follow.
        switchBase.setEnabled(this.store.contains("m") ? "follow".equals(this.store.get("m")) : false);
        return switchBase;
    }
    
    @Override
    protected CircleSwitchModel parseFailure(int code, String message) {
        CircleSwitchModel switchBase = new CircleSwitchModel();
        switchBase.setUnread(false);
        switchBase.setTitle(message);
        switchBase.setCount(code);
        return switchBase;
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
