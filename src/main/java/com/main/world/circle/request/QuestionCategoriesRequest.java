/*
 * Loads the question category list with a GET to get_qcates and parses the reply into a
 * CategoryListResponse; unlike most requests here it sets no c parameter.
 */
package com.main.world.circle.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.CategoryListResponse;

import org.json.JSONException;

/**
 * 获取问题分类
 * 
 */
public class QuestionCategoriesRequest extends CircleRequest {
    
    public QuestionCategoriesRequest(Context mContext, boolean match) {
        super(mContext);
        store.put("m", "get_qcates");
        // The boolean is sent as the string 1 or 0.
        store.put("match", match?"1":"0");
    }
    
    @Override
    protected CategoryListResponse errorMessage(int code, String response) {
        CategoryListResponse listBase = new CategoryListResponse();
        try {
            // A JSON error is only logged; the same object is returned, so callers never get null
            // here.
            listBase.parse(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listBase;
    }
    
    @Override
    protected CategoryListResponse parseFailure(int code, String message) {
        CategoryListResponse listBase = new CategoryListResponse();
        listBase.setState(false);
        listBase.setMessage(message);
        listBase.setErrorCode(code);
        return listBase;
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
