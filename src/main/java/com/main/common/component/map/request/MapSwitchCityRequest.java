/*
 * Switches the located city by POSTing a city code with a fixed gid, then parses the reply into a
 * switch result model. requestCitySwitch fills the inherited store, turns off encryption and calls
 * execute. errorMessage reads the common fields and the full text. parseFailure and malformed JSON
 * return a failed model carrying the code and text.
 */
package com.main.common.component.map.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.map.model.MapCommonSwitchResultModel;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换定位地址
 */

public class MapSwitchCityRequest extends MapBaseRequest<MapCommonSwitchResultModel> {
    @Override
    protected MapCommonSwitchResultModel errorMessage(int code, String error) {
        return parseSwitchResult(code, error);
    }

    @Override
    protected MapCommonSwitchResultModel parseFailure(int code, String error) {
        return createErrorModel(code, error);
    }
    public MapSwitchCityRequest( Context context) {
        // No raw data is used, so null is passed to the base.
        super(context, null);
    }

    protected MapCommonSwitchResultModel parseSwitchResult(int code, String error) {
        MapCommonSwitchResultModel resultModel = new MapCommonSwitchResultModel();
        try {
            JSONObject json = new JSONObject(error);
            // Common fields are read from the parsed object before parseJson processes the whole
            // text.
            resultModel.parseCommonFiled(resultModel,json);
            resultModel.parseJson(error);
        } catch (JSONException e) {
            e.printStackTrace();
            // On bad JSON an error model is returned instead of the partly filled result model.
            return createErrorModel(code, error);
        }
        return resultModel;
    }

    /**
     * Builds a failed result model that holds the code and raw text.
     */
    protected MapCommonSwitchResultModel createErrorModel(int code, String error) {
        MapCommonSwitchResultModel result = new MapCommonSwitchResultModel(false, code, error);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return resolveUrl(R.string.api_location_set_stock_city_list);
    }

    public void requestCitySwitch(String cityCode) {
        // The city code is put as given, with no check for null or empty.
        store.put("citycode",cityCode);
        store.put("gid", "115gid");
        // Turns off the inherited useEncryption flag before the POST is sent.
        useEncryption = false;
        super.execute(HttpMethod.Post);
    }

}
