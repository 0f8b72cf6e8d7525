/*
 * Holds the product packages offered for purchase, a separate extra product, two URLs, an
 * auto-renew default, an activity end time and the currently chosen product. build parses a reply
 * envelope; when the state value reads true and data is present, it hands the data object to the
 * parsing constructor, otherwise it returns an empty model. count mirrors the parsed list size and
 * bounds getProduct.
 */
package com.main.partner.vip.vip.mvp.model;

import com.main.partner.settings.model.ApiResultBase;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListModel extends ApiResultBase {

    private List<ProductModel> products;

    ProductModel mCurrProduct;

    private ProductModel normalIronProduct;

    private String url;
    private String renewalUrl;

    private String currCheckId;

    private int count;

    private boolean isDefaultCheckRenew;

    private long actionEndTime;//活动结束时间

    public ProductListModel() {
        super();
    }

    /**
     * A null object throws; otherwise every key is optional, and state is set true even when none
     * is found.
     */
    public ProductListModel(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("product list json is null!");
        }

        if (json.has("packages")) {
            products = ProductModel.constructProductList(json.getJSONArray("packages"));
        }

        if (json.has("heitie")) {
            JSONObject j = json.getJSONObject("heitie");
            normalIronProduct = new ProductModel(j);
        }

        if (json.has("url")) {
            url = json.getString("url");
        }

        // Only an auto_sub_flag of exactly 1 selects renewal by default; 0, 2 or a missing key
        // give false.
        isDefaultCheckRenew = json.optInt("auto_sub_flag") == 1;
        renewalUrl = json.optString("renewal_url");

        // count stays 0 when packages is missing.
        if (products != null) {
            count = products.size();
        }

        // The end time comes from a nested object under active; it stays 0 if either level is
        // absent or not an object.
        JSONObject activeJson = json.optJSONObject("active");
        if (activeJson != null) {
            JSONObject actEndJson = activeJson.optJSONObject("act_191216");
            if (actEndJson != null) {
                actionEndTime = actEndJson.optLong("end_time");
            }
        }

        setState(true);
        setMessage(DiskApplication.getInstance().getString(R.string.pay_get_product_success));
    }

    public ProductModel getProduct(int position) {

        if (products == null) {
            return null;
        }

        // Bounds are checked against count, not the list itself: with count 3, positions 0 to 2
        // return products, while 3 or -1 return null.
        if (position < 0 || position >= count) {
            return null;
        }

        return products.get(position);
    }

    public ProductModel getCurrProduct() {
        return mCurrProduct;
    }

    public void setCurrProduct(ProductModel mProduct) {
        this.mCurrProduct = mProduct;
        // Keeps currCheckId equal to the chosen product's id, so mProduct must not be null.
        setCurrCheckId(mProduct.getId());
    }

    /**
     * A malformed JSON string is rethrown unchecked (wrapped) instead of being caught.
     */
    public static ProductListModel build(String json) {
        try {
            ProductListModel ret = new ProductListModel();

            JSONObject jData = new JSONObject(json);

            // state stays false unless the string form of the state value parses as true.
            boolean state = false;
            if (jData.has("state")) {
                String status = jData.getString("state");
                state = Boolean.parseBoolean(status);
            }

            // Without a true state and a data key, the empty model from the no-argument
            // constructor is returned.
            if (state && jData.has("data")) {
                ret = new ProductListModel(jData.getJSONObject("data"));
            }

            return ret;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void clear() {
        // count, the extra product, the renewal URL and the chosen product are kept; getProduct
        // still returns null afterwards because products is null.
        if (products != null) {
            products.clear();
            products = null;
        }

        this.url = null;
        this.currCheckId = null;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRenewalUrl() {
        return renewalUrl;
    }

    public void setRenewalUrl(String renewalUrl) {
        this.renewalUrl = renewalUrl;
    }

    public boolean isDefaultCheckRenew() {
        return isDefaultCheckRenew;
    }

    public void setDefaultCheckRenew(boolean defaultCheckRenew) {
        isDefaultCheckRenew = defaultCheckRenew;
    }

    public List<ProductModel> getProducts() {
        return products;
    }

    public String getCurrCheckId() {
        return currCheckId;
    }

    public void setCurrCheckId(String currCheckId) {
        this.currCheckId = currCheckId;
    }

    public long getActionEndTime() {
        return actionEndTime;
    }

    public void setActionEndTime(long actionEndTime) {
        this.actionEndTime = actionEndTime;
    }

    public ProductModel getNormalIronProduct() {
        return normalIronProduct;
    }

    public void setNormalIronProduct(ProductModel normalIronProduct) {
        this.normalIronProduct = normalIronProduct;
    }
}
