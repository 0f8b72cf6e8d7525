/*
 * Holds the coupon returned after claiming one: parseData hands the received JSON object to Gson,
 * which maps it onto VipCouponDetailModel by field name. The three-argument constructor builds a
 * result from a state, an error code and a message without coupon data.
 */
package com.main.partner.vip.vip.mvp.model;

import com.google.gson.Gson;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONObject;

/**
 * @description: 领取优惠券
 */
public class VipGetCouponModel extends BaseResponse implements RxResult {

    private VipCouponDetailModel data;

    public VipCouponDetailModel getData() {
        return data;
    }

    public void setData(VipCouponDetailModel data) {
        this.data = data;
    }

    public VipGetCouponModel(){

    }
    public VipGetCouponModel(boolean state, int errNo, String msg) {
        setState(state);
        setErrorCode(errNo);
        setMessage(msg);
    }

    @Override
    protected void parseData(JSONObject json) {
        // Uses the whole object it is given as the coupon. Keys with no matching field are
        // ignored, and fields with no matching key stay null.
        data = new Gson().fromJson(json.toString(),VipCouponDetailModel.class);
    }

    @Override
    public boolean isRxError() {
        return false;
    }

}
