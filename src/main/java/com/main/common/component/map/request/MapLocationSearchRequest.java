/*
 * Runs a keyword address search with a GET and parses the reply into a search model. requestSearch
 * records the keyword, fills the inherited store with only the parameters that carry a value, and
 * calls execute. The search model is built with the context and that saved keyword. parseFailure
 * and malformed JSON return a failed model with the code and text.
 */
package com.main.common.component.map.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.map.model.MapCommonLocationSearchModel;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址搜索列表
 */

public class MapLocationSearchRequest extends MapBaseRequest<MapCommonLocationSearchModel> {
    /**
     * Set by requestSearch before execute and read when the response is parsed, so the search
     * model is built with the keyword it answers.
     */
    private String keyword;

    @Override
    protected MapCommonLocationSearchModel errorMessage(int code, String error) {
        return parseSearchResult(code, error);
    }

    @Override
    protected MapCommonLocationSearchModel parseFailure(int code, String error) {
        return createErrorModel(code, error);
    }
    public MapLocationSearchRequest(Context context, String rawData) {
        super(context, rawData);
    }

    protected MapCommonLocationSearchModel parseSearchResult(int code, String error) {
        MapCommonLocationSearchModel searchModel = new MapCommonLocationSearchModel(context, keyword);
        try {
            JSONObject json = new JSONObject(error);
            searchModel.parseCommonFiled(searchModel,json);
            searchModel.parseJson(error);
        } catch (JSONException e) {
            e.printStackTrace();
            // Bad JSON returns the error model instead of the search model.
            return createErrorModel(code, error);
        }
        return searchModel;
    }

    protected MapCommonLocationSearchModel createErrorModel(int code, String error) {
        MapCommonLocationSearchModel result = new MapCommonLocationSearchModel(false, code, error);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return resolveUrl(R.string.api_location_search);
    }

    public void requestSearch(int offset , int pageSize , String left , String right , int mn , String keyword, String cityCode) {
        this.keyword = keyword;
        // A zero offset leaves out page, and a zero pageSize leaves out offset. The keys are
        // crossed with the argument names, the same as in the location request.
        if(offset != 0){
            store.put("page", offset);
        }

         if(pageSize != 0){
            store.put("offset", pageSize);
        }

        // Coordinates are added only when they are non-empty, so a search can run without ln and
        // rn.
        if(!TextUtils.isEmpty(left)){
            store.put("ln", left);
        }
        if(!TextUtils.isEmpty(right)){
            store.put("rn", right);
        }

        // Here -1 marks mn as absent, so 0 is sent. For example, mn=0 adds mn=0, while mn=-1 adds
        // nothing.
        if(mn != -1){
            store.put("mn", mn);
        }
        // keywords is always put, even when the keyword is empty.
        store.put("keywords", keyword);
        if(!TextUtils.isEmpty(cityCode)){
            store.put("citycode", cityCode);
        }
        super.execute(HttpMethod.Get);
    }
}
