package com.main.world.equity.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.main.common.component.base.BaseRxModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Banners of the points center; each has a picture and the page it opens.
 */
public class EquityBannerModel extends BaseRxModel {

    private List<BannerBean> list;

    @Override
    public void parseData(JSONObject json) {
        JSONArray array = json.optJSONArray("data");
        if (array != null) {
            list = new Gson().fromJson(array.toString(), new TypeToken<List<BannerBean>>() {
            }.getType());
        }
    }

    public List<BannerBean> getList() {
        return list;
    }

    public static class BannerBean {

        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
