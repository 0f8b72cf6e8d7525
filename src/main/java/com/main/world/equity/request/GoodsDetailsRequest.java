/*
 * GET request for one goods item's details, keyed by goods_id, deserialized into a
 * GoodsDetailsModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.equity.bean.GoodsDetailsModel;

/**
 * 商品详情请求
 */
public class GoodsDetailsRequest extends BaseEquityRequest<GoodsDetailsModel> {

    /**
     * The id is stored as given; no range check is made here.
     */
    public GoodsDetailsRequest(Context context, int goodsId) {
        super(context);
        store.putInt("goods_id", goodsId);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected GoodsDetailsModel errorMessage(int code, String body) {
        return new com.google.gson.Gson().fromJson(body, GoodsDetailsModel.class);
    }

    /**
     * Failure is built without parsing: state 0, the given code, and the raw body as message.
     */
    @Override
    protected GoodsDetailsModel parseFailure(int code, String body) {
        GoodsDetailsModel model = new GoodsDetailsModel();
        model.setState(0);
        model.setCode(code);
        model.setMessage(body);
        return model;
    }

    @Override
    public String getApiPath() {
        return "/goods/get_goods_detail";
    }
}
