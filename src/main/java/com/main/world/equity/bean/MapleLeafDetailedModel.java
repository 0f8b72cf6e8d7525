package com.main.world.equity.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.main.common.component.base.BaseRxModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * One page of the points history, with the totals earned and spent and the number of rows.
 */
public class MapleLeafDetailedModel extends BaseRxModel {

    private int count;
    private int income;
    private int consume;
    private List<DetailedBean> list;

    @Override
    public void parseData(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        count = data.optInt("count");
        income = data.optInt("income");
        consume = data.optInt("consume");
        JSONArray array = data.optJSONArray("list");
        if (array != null) {
            list = new Gson().fromJson(array.toString(), new TypeToken<List<DetailedBean>>() {
            }.getType());
        }
    }

    public int getCount() {
        return count;
    }

    public int getIncome() {
        return income;
    }

    public int getConsume() {
        return consume;
    }

    public List<DetailedBean> getList() {
        return list;
    }

    public static class DetailedBean {

        private int type;
        private String title;
        private int count;
        private int balance;
        private long add_time;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public int getCount() {
            return count;
        }

        public int getBalance() {
            return balance;
        }

        public long getAdd_time() {
            return add_time;
        }
    }
}
