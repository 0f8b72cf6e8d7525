package com.main.partner.vip.vip.mvp.model;

import com.main.common.component.base.BaseRxModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The check before VIP coupons are given to another account: the number asked for, and on a
 * refusal the reason -- the VIP membership expired (expire > -1) or too few coins (balance > -1).
 */
public class CouponCheckModel extends BaseRxModel {

    private String toCount;
    private int expire = -1;
    private int balance = -1;

    public String getToCount() {
        return toCount;
    }

    public void setToCount(String toCount) {
        this.toCount = toCount;
    }

    public int getExpire() {
        return expire;
    }

    public int getBalance() {
        return balance;
    }

    /**
     * Besides the base fields, reads expire and balance, which a refusal carries too.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <M extends BaseRxModel> M parseJson(String jsonSource) {
        super.parseJson(jsonSource);
        try {
            JSONObject json = new JSONObject(jsonSource);
            JSONObject data = json.optJSONObject("data");
            JSONObject source = data != null ? data : json;
            expire = source.optInt("expire", -1);
            balance = source.optInt("balance", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (M) this;
    }
}
