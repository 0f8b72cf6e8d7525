package com.main.world.circle.model;

import androidwheelview.dusunboy.github.com.library.data.SearchCity;

import com.main.common.component.base.MVP.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The job areas a search can be limited to (data.list: name, code and the letter each city is
 * indexed under) and the code of the user's current city (data.city_code).
 */
public class CircleOptionsModel extends BaseResponse {

    public static final CircleResponseParser Companion = new CircleResponseParser();

    private final List<SearchCity> cities = new ArrayList<>();
    private String cityCode;

    @Override
    protected void parseData(JSONObject data) throws JSONException {
        cityCode = data.optString("city_code");
        JSONArray list = data.optJSONArray("list");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                SearchCity city = new SearchCity();
                city.setName(item.optString("name"));
                city.setCode(item.optString("code"));
                city.firstChar = item.optString("first_char");
                cities.add(city);
            }
        }
    }

    public List<SearchCity> getCities() {
        return cities;
    }

    public List<SearchCity> getCityList() {
        return cities;
    }

    public String getCityCode() {
        return cityCode;
    }
}
