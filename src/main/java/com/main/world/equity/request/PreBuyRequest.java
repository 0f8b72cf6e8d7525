/*
 * POSTs a goods id to the pre-buy path and returns a BaseRxModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;

/**
 * 提前购买请求
 */
public class PreBuyRequest extends BaseEquityRequest<BaseRxModel> {

    public PreBuyRequest(Context context, int goodsId) {
        super(context);
        store.putInt("goods_id", goodsId);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected BaseRxModel errorMessage(int code, String body) {
        BaseRxModel model = new BaseRxModel();
        // Returns whatever parseJson gives back for the body; the code is ignored.
        return model.parseJson(body);
    }

    @Override
    protected BaseRxModel parseFailure(int code, String body) {
        // The failure model is built from false, the code and the raw body.
        return new BaseRxModel(false, code, body);
    }

    @Override
    public String getApiPath() {
        return "/order/pre_buy";
    }
}
