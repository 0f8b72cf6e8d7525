/*
 * GET request for the banner path with no parameters, producing an EquityBannerModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.equity.bean.EquityBannerModel;

/**
 * 权益 banner 请求
 */
public class EquityBannerRequest extends BaseEquityRequest<EquityBannerModel> {

    public EquityBannerRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    /**
     * Fills a new model through its own parseJson rather than Gson, ignoring the status code.
     */
    @Override
    protected EquityBannerModel errorMessage(int code, String body) {
        EquityBannerModel model = new EquityBannerModel();
        model.parseJson(body);
        return model;
    }

    /**
     * The failure model keeps state false and the raw body as message; the code is not recorded.
     */
    @Override
    protected EquityBannerModel parseFailure(int code, String body) {
        EquityBannerModel model = new EquityBannerModel();
        model.setState(false);
        model.setMessage(body);
        return model;
    }

    @Override
    public String getApiPath() {
        return "/goods/banner";
    }
}
