/*
 * GET request for a page of goods, optionally limited to hot items or one category, deserialized
 * into a GoodsListModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.equity.bean.GoodsListModel;

/**
 * 商品列表请求
 */
public class GoodsListRequest extends BaseEquityRequest<GoodsListModel> {

    public GoodsListRequest(Context context, boolean isHot, int cid, int limitStart, int limitCount) {
        super(context);
        // is_hot is stored only when true; false leaves the key out rather than storing 0.
        if (isHot) {
            store.putInt("is_hot", 1);
        }
        // A cid of 0 or below is left out of the parameters.
        if (cid > 0) {
            store.putInt("cid", cid);
        }
        // Paging values are stored whatever they are, including zero.
        store.putInt("limit_start", limitStart);
        store.putInt("limit_count", limitCount);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected GoodsListModel errorMessage(int code, String body) {
        return new com.google.gson.Gson().fromJson(body, GoodsListModel.class);
    }

    @Override
    protected GoodsListModel parseFailure(int code, String body) {
        // Failure is built without parsing: state 0, the given code, and the raw body as message.
        GoodsListModel model = new GoodsListModel();
        model.setState(0);
        model.setCode(code);
        model.setMessage(body);
        return model;
    }

    @Override
    public String getApiPath() {
        return "/goods/get_goods_list";
    }
}
