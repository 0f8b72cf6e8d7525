/*
 * Requests the city list with a GET and turns the response text into a city-list model.
 * requestConversion puts the conver value into the inherited store and calls execute, and
 * getBaseUrl supplies the endpoint. The response code and text reach errorMessage, which parses
 * the common fields and the data object. parseFailure and malformed JSON both yield a model marked
 * failed that carries the code and text.
 */
package com.main.common.component.map.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.map.model.MapCommonCityListModel;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市列表
 */
public class MapCityListRequest extends MapBaseRequest<MapCommonCityListModel> {
    @Override
    protected MapCommonCityListModel errorMessage(int code, String error) {
        return parseCityList(code, error);
    }

    @Override
    protected MapCommonCityListModel parseFailure(int code, String error) {
        return createErrorModel(code, error);
    }
    public MapCityListRequest(Context context, String rawData) {
        super(context, rawData);
    }

    protected MapCommonCityListModel parseCityList(int code, String error) {
        MapCommonCityListModel cityListModel = new MapCommonCityListModel();
        try {
            JSONObject json = new JSONObject(error);
            MapCommonCityListModel.parseCommonFiled(cityListModel, json);
            // Only the data object goes to parseLocalData, as a string. If data is missing or not
            // an object, the model keeps just the common fields.
            JSONObject jsonData = json.optJSONObject("data");
            if (jsonData != null) {
                cityListModel.parseLocalData(jsonData.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON returns an error model instead of the partly filled list model.
            return createErrorModel(code, error);
        }
        return cityListModel;
    }

    /**
     * Builds a model flagged unsuccessful (false) that holds the given code and raw text.
     */
    protected MapCommonCityListModel createErrorModel(int code, String error) {
        MapCommonCityListModel result = new MapCommonCityListModel(false, code, error);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return resolveUrl(R.string.api_location_get_city_list);
    }

    /**
     * Puts conver into the inherited store, then sends a GET.
     */
    public void requestConversion(int conver){
        store.put("conver", conver);
        super.execute(HttpMethod.Get);
    }

}
