package com.oblefen.androidclient.settings.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's VIP price list: {"state": true, "data": {"list": [plan, ...]}} or, on failure,
 * {"state": false, "error": message}. The plans keep the server's order.
 */
public class ProductPriceResponse {

    private boolean success;
    private String message;
    private final List<VipProduct> productList = new ArrayList<>();

    public static ProductPriceResponse parse(String json) throws JSONException {
        ProductPriceResponse response = new ProductPriceResponse();
        JSONObject object = new JSONObject(json);
        response.success = object.optBoolean("state");
        response.message = object.optString("error");
        JSONObject data = object.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                response.productList.add(new VipProduct(list.getJSONObject(i)));
            }
        }
        return response;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<VipProduct> getProductList() {
        return productList;
    }
}
