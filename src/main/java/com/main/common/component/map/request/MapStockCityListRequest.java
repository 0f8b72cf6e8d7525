/*
 * Fetches the stock city list with a GET and parses it into a stock city list model.
 * requestStockCityList puts a fixed gid into the inherited store and calls execute. errorMessage
 * reads the common fields and the full text. parseFailure and malformed JSON return a failed model
 * holding the code and text.
 */
package com.main.common.component.map.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.map.model.MapCommonStockCityListModel;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MapStockCityListRequest extends MapBaseRequest<MapCommonStockCityListModel> {
    @Override
    protected MapCommonStockCityListModel errorMessage(int code, String error) {
        return parseStockCityList(code, error);
    }

    @Override
    protected MapCommonStockCityListModel parseFailure(int code, String error) {
        return createErrorModel(code, error);
    }
    public MapStockCityListRequest(Context context) {
        // This request takes no raw data, so null is passed to the base.
        super(context, null);
    }

    protected MapCommonStockCityListModel parseStockCityList(int code, String error) {
        MapCommonStockCityListModel stockCityListModel = new MapCommonStockCityListModel();
        try {
            JSONObject json = new JSONObject(error);
            // Common fields come from the parsed object, and parseJson re-reads the same raw text.
            stockCityListModel.parseCommonFiled(stockCityListModel,json);
            stockCityListModel.parseJson(error);
        } catch (JSONException e) {
            e.printStackTrace();
            // Bad JSON returns an error model instead of the partly filled list model.
            return createErrorModel(code, error);
        }
        return stockCityListModel;
    }

    /**
     * The false flag marks the model unsuccessful, and it keeps the code and text.
     */
    protected MapCommonStockCityListModel createErrorModel(int code, String error) {
        MapCommonStockCityListModel result = new MapCommonStockCityListModel(false, code, error);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return resolveUrl(R.string.api_location_get_stock_city_list);
    }

    public void requestStockCityList() {
        // The fixed gid string is the only parameter put before the GET.
        store.put("gid", "115gid");
        super.execute(HttpMethod.Get);
    }
}
