package com.main.partner.vip.vip.mvp.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One VIP package on sale: its id and names, price, first-purchase discount, and the privileges it
 * gives; check marks the package chosen on the screen.
 */
public class ProductModel {

    private String id;
    private String name;
    private String alias;
    private String desc;
    private String duration;
    private String priceInt;
    private int firstDiscount;
    private int firstRecharge;
    private String privilegeTitle;
    private String productName;
    private List<Privilege> privilegeLists = new ArrayList<>();
    private boolean check;

    public ProductModel(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        alias = json.optString("alias");
        desc = json.optString("desc");
        duration = json.optString("duration");
        priceInt = json.optString("price_int");
        firstDiscount = json.optInt("first_discount");
        firstRecharge = json.optInt("is_first_recharge");
        privilegeTitle = json.optString("privilege_title");
        productName = json.optString("product_name");
        JSONArray privileges = json.optJSONArray("privilege_list");
        if (privileges != null) {
            for (int i = 0; i < privileges.length(); i++) {
                JSONObject item = privileges.optJSONObject(i);
                if (item != null) {
                    privilegeLists.add(new Privilege(item));
                }
            }
        }
    }

    public static List<ProductModel> constructProductList(JSONArray array) {
        List<ProductModel> products = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                products.add(new ProductModel(item));
            }
        }
        return products;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getDesc() {
        return desc;
    }

    public String getDuration() {
        return duration;
    }

    public String getPriceInt() {
        return priceInt;
    }

    public int getFirstDiscount() {
        return firstDiscount;
    }

    /**
     * 1 while the first-purchase discount applies, 0 else.
     */
    public int isFirstRecharge() {
        return firstRecharge;
    }

    public String getPrivilegeTitle() {
        return privilegeTitle;
    }

    public String getProductName() {
        return productName;
    }

    public List<Privilege> getPrivilegeLists() {
        return privilegeLists;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * One privilege a package gives.
     */
    public static class Privilege {
        private final String title;

        public Privilege(JSONObject json) {
            title = json.optString("title");
        }

        public String getTitle() {
            return title;
        }
    }
}
