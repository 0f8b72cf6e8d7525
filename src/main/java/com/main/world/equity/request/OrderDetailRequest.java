/*
 * GET request for one order, keyed by order_id, deserialized into an OrderDetailModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.equity.bean.OrderDetailModel;

/**
 * 订单详情请求
 */
public class OrderDetailRequest extends BaseEquityRequest<OrderDetailModel> {

    public OrderDetailRequest(Context context, int orderId) {
        super(context);
        store.putInt("order_id", orderId);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected OrderDetailModel errorMessage(int code, String body) {
        // Gson maps the body onto the model; the code is ignored.
        return new com.google.gson.Gson().fromJson(body, OrderDetailModel.class);
    }

    /**
     * Failure is built without parsing: state 0, the given code, and the raw body as message.
     */
    @Override
    protected OrderDetailModel parseFailure(int code, String body) {
        OrderDetailModel model = new OrderDetailModel();
        model.setState(0);
        model.setCode(code);
        model.setMessage(body);
        return model;
    }

    @Override
    public String getApiPath() {
        return "/order/one";
    }
}
