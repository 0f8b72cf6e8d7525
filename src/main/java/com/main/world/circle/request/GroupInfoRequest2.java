/*
 * Fetches a group's information with a GET request keyed by gid and hands the JSON reply to
 * CircleParser, which builds the CircleModel returned to the caller.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoRequest2 extends CircleRequest {
    
    public GroupInfoRequest2(Context mContext, String mGid) {
        super(mContext);
        store.put("m", "get_info");
        store.put("c", "group ");
        store.put("gid", mGid);
    }
    
    @Override
    protected CircleModel errorMessage(int code, String response) {
        CircleParser circleParser = new CircleParser();
        // If the body is not valid JSON, parsing stops in the catch and the method returns null
        // rather than a model.
        CircleModel circleModel = null;
        try {
            circleModel = circleParser.parseCircle(new JSONObject(response));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return circleModel;
    }
    
    @Override
    protected CircleModel parseFailure(int code, String message) {
        // Failures produce a fresh CircleModel with state false plus the code and message.
        CircleModel circleModel = new CircleModel();
        circleModel.setState(false);
        circleModel.setMessage(message);
        circleModel.setErrorCode(code);
        return circleModel;
    }
    
    @Override
    protected HttpMethod getHttpMethod() {
        
        return HttpMethod.Get;
    }
    
    
    @Override
    public String getApiPath() {
        
        return null;
    }

}
