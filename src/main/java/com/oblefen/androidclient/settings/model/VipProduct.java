package com.oblefen.androidclient.settings.model;

import org.json.JSONObject;

/**
 * One VIP plan of the price list: its name, price, the struck-through former price and a line of
 * extra information (both may be empty).
 */
public class VipProduct {

    private String name;
    private String price;
    private String fakePrice;
    private String info;

    public VipProduct(JSONObject json) {
        name = json.optString("name");
        price = json.optString("price");
        fakePrice = json.optString("fake_price");
        info = json.optString("info");
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getFakePrice() {
        return fakePrice;
    }

    public String getInfo() {
        return info;
    }
}
