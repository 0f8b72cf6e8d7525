/*
 * POSTs with no parameters to a fixed address resolved through UrlUtils2 and parses the reply into
 * a BaseRxModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.UrlUtils2;

/**
 * 签到请求
 */
public class SignRequest extends BaseEquityRequest<BaseRxModel> {

    public SignRequest(Context context) {
        super(context);
    }

    /**
     * This address replaces the joined base URL, which is why getApiPath returns null.
     */
    @Override
    public String getBaseUrl() {
        return UrlUtils2.resolveUrl("https://web.api.cloudsvc.example/user/sign");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected BaseRxModel errorMessage(int code, String body) {
        // Returns whatever parseJson gives back for the body; the code is ignored.
        BaseRxModel model = new BaseRxModel();
        return model.parseJson(body);
    }

    /**
     * The failure model records state false and the raw body; the code is dropped.
     */
    @Override
    protected BaseRxModel parseFailure(int code, String body) {
        BaseRxModel model = new BaseRxModel();
        model.setState(false);
        model.setMessage(body);
        return model;
    }

    @Override
    public String getApiPath() {
        return null;
    }
}
