/*
 * Removes a favorite by its fid with a GET carrying op=del, and parses the reply into a
 * BaseResponse. After a successful removal it posts a PositionEvent, the counterpart of
 * AddFavoriteRequest, which posts with 1.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.BaseResponse;
import com.main.world.legend.event.PositionEvent;

import org.json.JSONException;

/**
 * 取消收藏
 * 
 */
public class RemoveFavoriteRequest extends CircleRequest {
    
    public RemoveFavoriteRequest(Context mContext, String fid) {
        super(mContext);
        store.put("c", "topics");
        store.put("m", "fav");
        store.put("op", "del");
        store.put("fid", fid);
    }
    @Override
    protected BaseResponse errorMessage(int code, String response) {
        BaseResponse responseBase = null;
        try {
            responseBase = new BaseResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(responseBase.getState()){
            // The fid is read back from the store and converted with Integer.valueOf, so it must
            // be numeric text; the value 0 marks the removal.
            Object obj = this.store.get("fid");
            if(obj != null){
                PositionEvent.post(Integer.valueOf(obj.toString()), 0);
            }
        }
        return responseBase;
    }
    
    @Override
    protected BaseResponse parseFailure(int code, String message) {
        BaseResponse baseResponse = new BaseResponse();
        // Failures carry state false with the code and message.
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
