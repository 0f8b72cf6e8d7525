/*
 * Creates an order by POSTing to a url the caller gives, with a first_recharge flag and an
 * optional coupon. It then builds an OrderModel tagged with the chosen payment.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.vip.vip.mvp.model.OrderModel;

/**
 * 创建订单 RxRequestPresenter
 */
public class OrderRequest extends RxRequestPresenter {
    private String url;
    private String payment;

    public OrderRequest(Context context, String url, String payment, int isMonthFlag, String couponId) {
        super(context);
        this.url = url;
        this.payment = payment;
        // isMonthFlag is sent unchanged under first_recharge; no range is checked here.
        store.put("first_recharge", isMonthFlag);
        // TextUtils.isEmpty covers both null and "", so coupon_id is left out in either case.
        if (!TextUtils.isEmpty(couponId)) {
            store.put("coupon_id", couponId);
        }
        useEncryption = false;
    }


    @Override
    public String getBaseUrl() {
        return url;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }


    @Override
    protected boolean needsUserId() {
        return false;
    }

    /**
     * 解析信息
     */

    protected OrderModel parseOrder(int code, String value) {
        // OrderModel.build gets the payment kept from the constructor along with the raw body.
        OrderModel order = OrderModel.build(payment, value);
        return order;
    }

    /**
     * 失败构建
     */
    protected OrderModel buildOrderError(int code, String value) {
        OrderModel model = new OrderModel();
        // The payment is set even on failure, so a failed model still records which payment was
        // chosen.
        model.setPayment(payment);
        model.setMessage(value);
        return model;
    }

    @Override
    protected Object errorMessage(int code, String response) {
        return this.parseOrder(code, response);
    }


    @Override
    protected Object parseFailure(int code, String response) {
        return this.buildOrderError(code, response);
    }

}
