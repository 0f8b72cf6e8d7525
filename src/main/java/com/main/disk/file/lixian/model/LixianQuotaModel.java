/*
 * Holds quota figures and a list of named quota packages read from a JSON response. parseData
 * fills count, surplus and max_size. It then rebuilds the package list from the packages array,
 * and each QuotaPackage gets a back-reference to this model.
 */
package com.main.disk.file.lixian.model;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Quota counters plus the parsed packages; the counters are filled by parseData and the list is
 * set at its end.
 */
public class LixianQuotaModel extends BaseRxModel {

    private int count;
    private int surplus;
    private int maxSize;

    public List<QuotaPackage> getPackages() {
        return packages;
    }

    public void setPackages(List<QuotaPackage> packages) {
        this.packages = packages;
    }

    private List<QuotaPackage> packages;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        // Missing keys read as 0 through optInt.
        setCount(jsonObject.optInt("count"));
        setSurplus(jsonObject.optInt("surplus"));
        setMaxSize(jsonObject.optInt("max_size"));

        // A fresh list replaces the old one on every parse, so repeated calls never pile up
        // packages. A missing packages array gives an empty list, not null.
        JSONArray jsonArray = jsonObject.optJSONArray("packages");
        List<QuotaPackage> packages = new ArrayList<>();

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                QuotaPackage pack = new QuotaPackage(this);
                JSONObject jsonPack = jsonArray.optJSONObject(i);
                pack.setSurplus(jsonPack.optInt("surplus"));
                pack.setCount(jsonPack.optInt("count"));
                pack.setName(jsonPack.optString("name"));
                packages.add(pack);
            }
        }
        setPackages(packages);
    }
}
