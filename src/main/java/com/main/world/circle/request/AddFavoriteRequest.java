/*
 * Adds a topic to a group's favorites with a GET request whose parameters (c, m, op=add, gid, tid)
 * sit in the store inherited from CircleRequest, and turns the reply into a DataCountResponse.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.DataCountResponse;
import com.main.world.legend.event.PositionEvent;

import org.json.JSONException;

/**
 * 添加收藏API
 * 
 */
public class AddFavoriteRequest extends CircleRequest {

    
    public AddFavoriteRequest(Context mContext, String mGid, String tid) {
        super(mContext);
        store.put("c", "topics");
        store.put("m", "fav");
        store.put("op", "add");
        store.put("gid", mGid);
        store.put("tid", tid);
    }

    @Override
    protected DataCountResponse errorMessage(int code, String response) {
        DataCountResponse baseResponse = null;
        try {
            baseResponse = new DataCountResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not valid JSON is handed to parseFailure, so the caller still gets a
            // response object with state false and the original code.
            return parseFailure(code, e.getMessage());
        }
        if(baseResponse.getState()){
            // The tid is read back from the store rather than kept in a field; a successful add
            // posts it with the value 1, where RemoveFavoriteRequest posts 0 after a removal.
            Object object = this.store.get("tid");
            if(object != null){
                PositionEvent.post(object.toString(), 1);
            }
        }
        return baseResponse;
    }

    @Override
    protected DataCountResponse parseFailure(int code, String message) {
        DataCountResponse baseResponse = new DataCountResponse();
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
