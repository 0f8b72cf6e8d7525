/*
 * POSTs an order for one goods id, optionally with name, mobile, area and street fields, to the
 * order path, turning the response into an OrderModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.equity.bean.OrderModel;

/**
 * 购买商品请求
 */
public class BuyGoodsRequest extends BaseEquityRequest<OrderModel> {

    public BuyGoodsRequest(Context context, int goodsId) {
        super(context);
        store.putInt("goods_id", goodsId);
    }

    /**
     * The longer form first runs the two-argument form, so goods_id is stored before the address
     * fields.
     */
    public BuyGoodsRequest(Context context, int goodsId, String name, String mobile, String area, String street) {
        this(context, goodsId);
        store.putString("name", name);
        store.putString("mobile", mobile);
        store.putString("area", area);
        store.putString("street", street);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected OrderModel errorMessage(int code, String body) {
        // Deserializes the body with Gson; the status code is ignored.
        return new com.google.gson.Gson().fromJson(body, OrderModel.class);
    }

    /**
     * Builds a failed model without parsing: state 0, the given code, and the raw body as message.
     */
    @Override
    protected OrderModel parseFailure(int code, String body) {
        OrderModel model = new OrderModel();
        model.setState(0);
        model.setCode(code);
        model.setMessage(body);
        return model;
    }

    @Override
    public String getApiPath() {
        return "/order/buy";
    }
}
