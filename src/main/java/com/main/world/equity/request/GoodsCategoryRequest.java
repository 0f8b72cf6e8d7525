/*
 * GET request with no parameters for the category list path, deserialized into a
 * GoodsCategoryListModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.equity.bean.GoodsCategoryListModel;

/**
 * 商品分类请求
 */
public class GoodsCategoryRequest extends BaseEquityRequest<GoodsCategoryListModel> {

    public GoodsCategoryRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected GoodsCategoryListModel errorMessage(int code, String body) {
        // Gson maps the body onto the model; the code is ignored.
        return new com.google.gson.Gson().fromJson(body, GoodsCategoryListModel.class);
    }

    /**
     * Failure is built without parsing: state 0, the given code, and the raw body as message.
     */
    @Override
    protected GoodsCategoryListModel parseFailure(int code, String body) {
        GoodsCategoryListModel model = new GoodsCategoryListModel();
        model.setState(0);
        model.setCode(code);
        model.setMessage(body);
        return model;
    }

    @Override
    public String getApiPath() {
        return "/goods/get_category_list";
    }
}
