package com.main.disk.file.transfer.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The month's transfer quota: total and balance counts, and one row per quota source, read from
 * the reply's "data" object.
 */
public class QuotaInfo extends BaseRxModel {

    private int totalCount;
    private int balanceCount;
    private final List<QuotaItem> items = new ArrayList<>();

    public int getTotalCount() {
        return totalCount;
    }

    public int getBalanceCount() {
        return balanceCount;
    }

    public List<QuotaItem> getItems() {
        return items;
    }

    @Override
    public void parseData(JSONObject json) {
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data == null) {
            return;
        }
        totalCount = data.optInt("total_count");
        balanceCount = data.optInt("balance_count");
        JSONArray list = data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject row = list.optJSONObject(i);
                if (row != null) {
                    items.add(new QuotaItem(row.optString("name"), row.optString("count", "0")));
                }
            }
        }
    }

    /**
     * One quota source; the count is kept as the text the server sent.
     */
    public static class QuotaItem {
        private final String name;
        private final String count;

        public QuotaItem(String name, String count) {
            this.name = name;
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }
    }
}
