/*
 * Requests the current quota with a GET that carries only the c and m routing values, and parses
 * the reply into a SimpleResponse.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.SimpleResponse;

import org.json.JSONException;

/**
 * 获取配额
 * 
 */
public class QuotaRequest extends CircleRequest {
    
    public QuotaRequest(Context mContext) {
        super(mContext);
        store.put("c", "misc");
        store.put("m", "get_q_quota");
    }
    
    @Override
    protected SimpleResponse errorMessage(int code, String response) {
        SimpleResponse baseResponse = new SimpleResponse();
        try {
            // A JSON error is only logged and the same object is still returned, never null.
            baseResponse.parse(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseResponse;
    }
    
    @Override
    protected SimpleResponse parseFailure(int code, String message) {
        SimpleResponse baseResponse = new SimpleResponse();
        // Failure results carry state false, the message and the incoming code.
        baseResponse.setState(false);
        baseResponse.setMessage(message);
        baseResponse.setCode(code);
        return baseResponse;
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
