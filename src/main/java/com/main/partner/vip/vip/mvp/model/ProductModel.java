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
    private String durationDesc;
    private String priceShow;
    private boolean lineFlag;
    private String priceTip;
    private boolean discount;
    private String tipMsg;
    private String bottomGuide;
    private boolean recommnend;
    private String tabLeft;
    private String priceDay;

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
        durationDesc = json.optString("duration_desc");
        priceShow = json.optString("price_show");
        lineFlag = json.optInt("line_flag") == 1;
        priceTip = json.optString("price_tip");
        discount = json.optInt("is_discount") == 1;
        tipMsg = json.optString("tip_msg");
        bottomGuide = json.optString("bottom_guide");
        recommnend = json.optInt("is_recommend") == 1;
        tabLeft = json.optString("tab_left");
        priceDay = json.optString("price_day");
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

    /**
     * The length of the package as shown, e.g. "12 months".
     */
    public String getDurationDesc() {
        return durationDesc;
    }

    /**
     * The price paid, as shown.
     */
    public String getPriceShow() {
        return priceShow;
    }

    /**
     * Whether the list price is shown struck through beside the price paid.
     */
    public boolean isLineFlag() {
        return lineFlag;
    }

    /**
     * The list price as shown, or the "from" mark.
     */
    public String getPriceTip() {
        return priceTip;
    }

    /**
     * Whether the package is discounted (its tipMsg then shows as a badge).
     */
    public boolean isDiscount() {
        return discount;
    }

    /**
     * The discount badge text.
     */
    public String getTipMsg() {
        return tipMsg;
    }

    /**
     * The note shown under the package.
     */
    public String getBottomGuide() {
        return bottomGuide;
    }

    /**
     * Whether the package carries the recommended tag (tabLeft).
     */
    public boolean isRecommnend() {
        return recommnend;
    }

    /**
     * The recommended tag text.
     */
    public String getTabLeft() {
        return tabLeft;
    }

    /**
     * The price per day, as shown.
     */
    public String getPriceDay() {
        return priceDay;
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
        private final String icon;
        private final String iconMsg;
        private final boolean highLight;

        public Privilege(JSONObject json) {
            title = json.optString("title");
            icon = json.optString("icon");
            iconMsg = json.optString("icon_msg");
            highLight = json.optInt("is_high_light") == 1;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The privilege's icon address.
         */
        public String getIcon() {
            return icon;
        }

        /**
         * The text shown beside the icon.
         */
        public String getIconMsg() {
            return iconMsg;
        }

        /**
         * Whether the privilege is shown highlighted.
         */
        public boolean isHighLight() {
            return highLight;
        }
    }
}
