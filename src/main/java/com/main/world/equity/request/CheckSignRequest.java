/*
 * GET request whose address is a fixed URL passed through UrlUtils2.resolveUrl instead of the base
 * class's joined URL, with the body deserialized into a CheckSignModel.
 */
package com.main.world.equity.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.UrlUtils2;
import com.main.world.equity.bean.CheckSignModel;

public class CheckSignRequest extends BaseEquityRequest<CheckSignModel> {
    public CheckSignRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return UrlUtils2.resolveUrl("https://webapi.cloudsvc.example/user/check_sign");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected CheckSignModel errorMessage(int code, String body) {
        // Gson maps the body straight onto the model; the status code is not used.
        return new com.google.gson.Gson().fromJson(body, CheckSignModel.class);
    }

    /**
     * The failure model carries only state false; code and body are dropped.
     */
    @Override
    protected CheckSignModel parseFailure(int code, String body) {
        CheckSignModel errorModel = new CheckSignModel();
        errorModel.setState(false);
        return errorModel;
    }

    /**
     * Unused because getBaseUrl is overridden.
     */
    @Override
    public String getApiPath() {
        return null;
    }
}
