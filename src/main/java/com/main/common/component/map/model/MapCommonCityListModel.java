/*
 * Turns a city list response into MapCommonCityModel entries plus a version number. Data arrives
 * either as the JSON data object handed to parseData or as a raw JSON string passed to
 * parseLocalData. Both paths store the parsed object so getJsonObject can return it as text later.
 * The list is created on first access and each parse appends to it, so parsing twice into one
 * instance keeps the older entries.
 */
package com.main.common.component.map.model;

import java.util.ArrayList;
import java.util.List;

import com.main.common.component.base.MVP.JsonObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class MapCommonCityListModel extends MapCommonBaseModel {

    private JSONObject jsonObject;

    private List<MapCommonCityModel> cityModelList;
    private int version = 0;

    public MapCommonCityListModel() {
    }

    public MapCommonCityListModel(boolean result, int code, String msg) {
        super(result, code, msg);
    }

    /**
     * Creates the list lazily, so callers never get null even before any parse.
     */
    public List<MapCommonCityModel> getCityModelList() {
        if (cityModelList == null) {
            cityModelList = new ArrayList<>();
        }
        return cityModelList;
    }

    public void setCityModelList(List<MapCommonCityModel> cityModelList) {
        this.cityModelList = cityModelList;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    protected void parseData(final JSONObject dataJson) {
        if (dataJson == null) {
            return;
        }
        jsonObject = dataJson;
        // optInt yields 0 when "version" is absent or not numeric.
        setVersion(dataJson.optInt("version"));

        parseJsonArray(dataJson.optJSONArray("list"), new JsonObjectParser() {
            @Override
            public void parseJsonObject(JSONObject json) {
                // false selects the regular mapping, which reads char_sort and order as well.
                MapCommonCityModel cityModel = new MapCommonCityModel(json, false);
                getCityModelList().add(cityModel);
            }
        });

    }


    /**
     * Throws JSONException when the string is not a JSON object, and returns this so the call can
     * be chained after construction.
     */
    public MapCommonCityListModel parseLocalData(String localJsonData) throws JSONException {
        JSONObject jsonCameras = new JSONObject(localJsonData);
        jsonObject = jsonCameras;
        setVersion(jsonCameras.optInt("version"));
        parseJsonArray(jsonCameras.optJSONArray("list"), new JsonObjectParser() {
            @Override
            public void parseJsonObject(JSONObject json) {
                MapCommonCityModel cityModel = new MapCommonCityModel(json, false);
                getCityModelList().add(cityModel);
            }
        });
        return this;
    }

    /**
     * Only valid after parseData or parseLocalData has stored an object, otherwise jsonObject is
     * still null.
     */
    public String getJsonObject(){
        return jsonObject.toString();
    }
}
