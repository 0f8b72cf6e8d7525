/*
 * GET request with no parameters for the entrance path, parsed into a MallEntranceModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.equity.bean.MallEntranceModel;

/**
 * 商城入口请求
 */
public class MallEntranceRequest extends BaseEquityRequest<MallEntranceModel> {

    public MallEntranceRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected MallEntranceModel errorMessage(int code, String body) {
        MallEntranceModel model = new MallEntranceModel();
        // parseJson's result is cast back, so if it returns another type the cast throws
        // ClassCastException.
        return (MallEntranceModel) model.parseJson(body);
    }

    /**
     * The failure model records state false, the code and the raw body as message.
     */
    @Override
    protected MallEntranceModel parseFailure(int code, String body) {
        MallEntranceModel model = new MallEntranceModel();
        model.setState(false);
        model.setCode(code);
        model.setMessage(body);
        return model;
    }

    @Override
    public String getApiPath() {
        return "/goods/entrance";
    }
}
