/*
 * Parses a list of cities in recent mode, so every entry gets the fixed recent label as its
 * initial and no order value. Unlike the regular city list, it reads no version and keeps no copy
 * of the JSON.
 */
package com.main.common.component.map.model;

import java.util.ArrayList;
import java.util.List;

import com.main.common.component.base.MVP.JsonObjectParser;

import org.json.JSONObject;

public class MapCommonStockCityListModel extends MapCommonBaseModel {

    private List<MapCommonCityModel> cityModelList;

    public MapCommonStockCityListModel() {
    }

    public MapCommonStockCityListModel(boolean result, int code, String msg) {
        super(result, code, msg);
    }

    public List<MapCommonCityModel> getCityModelList() {
        if (cityModelList == null) {
            cityModelList = new ArrayList<>();
        }
        return cityModelList;
    }

    public void setCityModelList(List<MapCommonCityModel> cityModelList) {
        this.cityModelList = cityModelList;
    }


    @Override
    protected void parseData(JSONObject dataJson) {
        // A null data object leaves the list empty rather than failing.
        if (dataJson == null) {
            return;
        }

        parseJsonArray(dataJson.optJSONArray("list"), new JsonObjectParser() {
            @Override
            public void parseJsonObject(JSONObject json) {
                MapCommonCityModel cityModel = new MapCommonCityModel(json, true);
                getCityModelList().add(cityModel);
            }
        });

    }

}
