/*
 * POSTs an is_push flag, stored as 1 or 0, to a fixed address and parses the reply into a
 * BaseRxModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;

/**
 * 签到推送请求
 */
public class SignNoticeRequest extends BaseEquityRequest<BaseRxModel> {

    public SignNoticeRequest(Context context, boolean isPush) {
        super(context);
        store.putInt("is_push", isPush ? 1 : 0);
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

    /**
     * Returned as is, without UrlUtils2.resolveUrl, and it replaces the joined base URL so
     * getApiPath is not used.
     */
    @Override
    public String getBaseUrl() {
        return "https://proapi.cloudsvc.example/android/2.0/user/points_sign_notice";
    }

    @Override
    public String getApiPath() {
        return null;
    }
}
