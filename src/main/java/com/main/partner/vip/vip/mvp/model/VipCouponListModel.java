/*
 * Holds a coupon list response: parseData fills the full list from the "list" JSON text with Gson
 * and reads "count". The two filtered views are rebuilt from the full list on every call, split by
 * each coupon's status string.
 */
package com.main.partner.vip.vip.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @description: 优惠券列表
 * 响应数据含 "list" 和 "count"
 */
public class VipCouponListModel extends BaseResponse implements RxResult {
    /**
     * Starts empty so the filters can run before any parse. setList may replace it with null,
     * which the filters guard against.
     */
    private List<VipCouponDetailModel> mList = new ArrayList<>();
    private List<VipCouponDetailModel> availableList = new ArrayList<>();
    private List<VipCouponDetailModel> unavailableList = new ArrayList<>();
    private int count;

    public VipCouponListModel(){

    }
    public VipCouponListModel(boolean state, int errNo, String msg) {
        setState(state);
        setErrorCode(errNo);
        setMessage(msg);
    }

    /**
     * 可用优惠券
     */
    public List<VipCouponDetailModel> getAvailableList() {
        // The same list object is cleared and refilled on each call, so a list a caller got
        // earlier changes when this is called again. It is empty when no coupon has status "1".
        this.availableList.clear();
        if (mList != null && mList.size() > 0) {
            for (VipCouponDetailModel mode : mList) {
                if (TextUtils.equals("1", mode.getStatus())) {
                    this.availableList.add(mode);
                }
            }
        }
        return availableList;
    }

    /**
     * 不可用优惠券
     */
    public List<VipCouponDetailModel> getUnavailableList() {
        // Status "2" and "3" both count as unusable. Like the other filter, this reuses and
        // refills one list instance.
        this.unavailableList.clear();
        if (mList != null && mList.size() > 0) {
            for (VipCouponDetailModel mode : mList) {
                String status = mode.getStatus();
                if (TextUtils.equals("2", status) || TextUtils.equals("3", status)) {
                    this.unavailableList.add(mode);
                }
            }
        }
        return unavailableList;
    }

    public List<VipCouponDetailModel> getList(){
        return mList;
    }

    public void setList(List<VipCouponDetailModel> list){
        this.mList = list;
    }

    public int getCount(){
        return count;
    }

    public void setCount(int count){
        this.count = count;
    }

    @Override
    protected void parseData(JSONObject json) {
        // When "list" is missing or empty, the previous list is kept instead of being cleared. A
        // missing "count" gives 0.
        String listJsonStr = json.optString("list");
        if(!TextUtils.isEmpty(listJsonStr)){
            mList = new Gson().fromJson(listJsonStr,new TypeToken<List<VipCouponDetailModel>>(){}.getType());
        }
        this.count = json.optInt("count");
    }

    @Override
    public boolean isRxError() {
        // Always false, so this response never reports itself as an error to the Rx layer.
        return false;
    }
}
