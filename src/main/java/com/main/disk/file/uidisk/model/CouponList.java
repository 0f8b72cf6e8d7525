/*
 * Parses a coupon list response into FileDetailModel entries, reusing that model's fields to carry
 * coupon data. Callers read the entries back through getCoupons, together with the count and
 * unused count.
 */
package com.main.disk.file.uidisk.model;

import com.main.common.component.base.BaseRxModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名称含义：优惠券列表实体类
 */

public class CouponList extends BaseRxModel {
    /**
     * Created empty and only appended to, so parsing twice on one instance keeps the earlier
     * entries.
     */
    private ArrayList<FileDetailModel> coupons = new ArrayList<>();
    private int total;
    private int count;
    private int unusedCount;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {

        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getUnusedCount() {
        return unusedCount;
    }

    public void setUnusedCount(int unusedCount) {
        this.unusedCount = unusedCount;
    }

    public ArrayList<FileDetailModel> getCoupons() {
        return coupons;
    }

    @Override
    public void parseData(JSONObject data) throws JSONException {
        // total is not read here; it changes only through setTotal.
        setCount(data.optInt("count"));
        setUnusedCount(data.optInt("unused_count"));

        JSONArray couponArray = data.optJSONArray("list");
        // A missing or empty list leaves the collection untouched.
        if(couponArray !=null && couponArray.length() > 0) {
            int length = couponArray.length();
            for(int i=0; i < length; i++) {
                // getString on coupon, space and to_user throws JSONException when a key is
                // missing, which aborts the whole parse because the method rethrows it; the other
                // keys fall back to defaults.
                JSONObject couponObject = couponArray.optJSONObject(i);
                FileDetailModel detailModel = new FileDetailModel();
                detailModel.setTitle(couponObject.getString("coupon"));
                detailModel.setSize(couponObject.getString("space"));
                // Flags arrive as integers: used equal to 1 marks the entry selected and expired
                // equal to 1 sets its folder flag; any other value, including a missing key, gives
                // false.
                detailModel.setSelected(couponObject.optInt("used") == 1);
                detailModel.setFolder(couponObject.optInt("expired") == 1);
                detailModel.setInclude(couponObject.getString("to_user"));
                // Both times are multiplied by 1000, so an expired_time of 60 is stored as 60000;
                // a missing value stays 0.
                detailModel.setOpenTime(couponObject.optLong("expired_time") * 1000);
                detailModel.setCreateTime(couponObject.optString("desc"));
                detailModel.setUpdateTime(couponObject.optString("coupon_group_alias"));
                // These two flags need exact strings: is_transfer_non_pay_fengye must be "1" and
                // coupon_group_type must equal JXS_COUPON_PACKAGE.
                detailModel.setHidden("1".equals(couponObject.optString("is_transfer_non_pay_fengye")));
                detailModel.setStarred("JXS_COUPON_PACKAGE".equals(couponObject.optString("coupon_group_type")));
                detailModel.setOpenTimeText(couponObject.optString("share_url"));
                detailModel.setCount(couponObject.optInt("is_allow_expire"));
                detailModel.setLastAccess(couponObject.optLong("end_time") * 1000);
                getCoupons().add(detailModel);
            }
        }
    }
}
