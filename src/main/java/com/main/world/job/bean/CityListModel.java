package com.main.world.job.bean;

import androidwheelview.dusunboy.github.com.library.data.SearchCity;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities a job search can be limited to, each a name, a code and the letter it is listed under.
 */
public class CityListModel extends BaseResponse implements RxResult {

    private final List<SearchCity> cities = new ArrayList<>();

    @Override
    protected void parseData(JSONObject data) throws JSONException {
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

    @Override
    public boolean isRxError() {
        return false;
    }
}
