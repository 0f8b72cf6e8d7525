/*
 * GET request for a page of orders filtered by a status value, deserialized into an
 * OrderListModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.equity.bean.OrderListModel;

/**
 * 订单列表请求
 */
public class OrderListRequest extends BaseEquityRequest<OrderListModel> {

    public OrderListRequest(Context context, int status, int start, int limit) {
        super(context);
        // The status argument is stored under the key "type"; all three values are stored even
        // when zero.
        store.putInt("type", status);
        store.putInt("start", start);
        store.putInt("limit", limit);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected OrderListModel errorMessage(int code, String body) {
        return new com.google.gson.Gson().fromJson(body, OrderListModel.class);
    }

    /**
     * Failure is built without parsing: state 0, the given code, and the raw body as message.
     */
    @Override
    protected OrderListModel parseFailure(int code, String body) {
        OrderListModel model = new OrderListModel();
        model.setState(0);
        model.setCode(code);
        model.setMessage(body);
        return model;
    }

    @Override
    public String getApiPath() {
        return "/order/ls";
    }
}
