/*
 * Loads a page of coupon or VIP cards. It reports a CouponList under code 3001 when its state is
 * true, and under 3002 otherwise. Network failures also use 3002 and carry the error text as the
 * list's message. Both loaders record the offset and send type, offset, page size, an optional
 * token and api_ver 2 by GET. loadCouponCards fixes the type and can add a coupon-group filter.
 */
package com.main.disk.file.uidisk.operation;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.ApiRequest;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.disk.file.uidisk.model.CouponList;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

/**
 * 获取优惠券列表
 */

public class VipCardListRequest extends ApiRequest {

    /**
     * Offset of the page last requested, kept so that onSuccess can attach it to the parsed list.
     */
    private int offset = 0;

    public VipCardListRequest(RequestParams store, Context context, ResultCallback resultCallback) {
        super(store, context, resultCallback);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        CouponList couponList = new CouponList();
        // Parsing is left to CouponList, which sets the state read just below; this method catches
        // nothing itself.
        couponList.parseJson(responseString);
        if (couponList.isState()) {
            // The list's total is set to the requested offset, e.g. loading at offset 20 gives
            // total 20.
            couponList.setTotal(offset);
            callback.dispalyResult(3001, couponList);
        } else {
            callback.dispalyResult(3002, couponList);
        }
    }

    @Override
    public void onFailure(int statusCode, String errorString) {
        CouponList couponList = new CouponList();
        couponList.setState(false);
        couponList.setMessage(errorString);
        callback.dispalyResult(3002, couponList);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url() + "/vip/vipcard";
    }

    public void loadCards(String type, int offset, int pageSize, String token) {
        this.offset = offset;
        store.putString("type", type);
        store.putString("offset", String.valueOf(offset));
        store.putString("page_size", String.valueOf(pageSize));
        // A null or empty token is left out rather than sent blank.
        if (!TextUtils.isEmpty(token)) {
            store.putString("token", token);
        }
        store.putInt("api_ver", 2);
        request(HttpMethod.Get);
    }

    /**
     * 加载优惠券数据
     */
    public void loadCouponCards(int offset, int pageSize, String token, boolean isCouponGroup) {
        this.offset = offset;
        store.putString("type", "vip");
        store.putString("offset", String.valueOf(offset));
        store.putString("page_size", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(token)) {
            store.putString("token", token);
        }
        if (isCouponGroup) {
            // The group type is added only when requested; otherwise the query has no
            // coupon_group_type key.
            store.putString("coupon_group_type", "JXS_COUPON_PACKAGE");
        }
        store.putInt("api_ver", 2);
        request(HttpMethod.Get);
    }


}
