/*
 * Requests the address list for a location with a GET and parses the reply into a location-list
 * model. requestLocation fills the inherited store with paging and coordinate values, leaving out
 * the optional ones, and then calls execute. errorMessage parses the common fields and then the
 * whole text. parseFailure and malformed JSON return a failed model holding the code and text.
 */
package com.main.common.component.map.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.map.model.MapCommonLocationList;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前位置的地址列表
 */
public class MapLocationRequest extends MapBaseRequest<MapCommonLocationList> {
    @Override
    protected MapCommonLocationList errorMessage(int code, String error) {
        return parseLocationList(code, error);
    }

    @Override
    protected MapCommonLocationList parseFailure(int code, String error) {
        return createErrorModel(code, error);
    }
    public MapLocationRequest(Context context, String rawData) {
        super(context, rawData);
    }

    protected MapCommonLocationList parseLocationList(int code, String error) {
        MapCommonLocationList addressListModel = new MapCommonLocationList();
        try {
            JSONObject json = new JSONObject(error);
            // The common fields are read from the parsed object, while parseJson receives the
            // whole raw text again.
            addressListModel.parseCommonFiled(addressListModel,json);
            addressListModel.parseJson(error);
        } catch (JSONException e) {
            e.printStackTrace();
            // On bad JSON the caller gets the error model.
            return createErrorModel(code, error);
        }
        return addressListModel;
    }

    protected MapCommonLocationList createErrorModel(int code, String error) {
        MapCommonLocationList result = new MapCommonLocationList(false, code, error);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return resolveUrl(R.string.api_location_acquire);
    }

    public void requestLocation(int offset, int pageSize, String left, String right, String mid,int mn){
        // The offset argument is sent as page and pageSize as offset. For example,
        // requestLocation(2, 20, ...) sends page=2 and offset=20.
        store.put("page", offset);
        store.put("offset", pageSize);
        store.put("ln", left);
        store.put("rn", right);
        // mid is omitted when it is null or empty, and mn is omitted when it is 0, so a zero mn is
        // never sent.
        if(!TextUtils.isEmpty(mid)){
            store.put("mid", mid);
        }
        if(mn != 0){
            store.put("mn",mn);
        }
        super.execute(HttpMethod.Get);
    }

}
