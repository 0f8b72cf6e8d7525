/*
 * GET request with no parameters for the balance path, deserialized into a UserBalanceModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.equity.bean.UserBalanceModel;

/**
 * 用户余额请求
 */
public class UserBalanceRequest extends BaseEquityRequest<UserBalanceModel> {

    public UserBalanceRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected UserBalanceModel errorMessage(int code, String body) {
        // Gson maps the body onto the model; the code is ignored.
        return new com.google.gson.Gson().fromJson(body, UserBalanceModel.class);
    }

    /**
     * Failure is built without parsing: state 0, the given code, and the raw body as message.
     */
    @Override
    protected UserBalanceModel parseFailure(int code, String body) {
        UserBalanceModel model = new UserBalanceModel();
        model.setState(0);
        model.setCode(code);
        model.setMessage(body);
        return model;
    }

    @Override
    public String getApiPath() {
        return "/user/balance";
    }
}
