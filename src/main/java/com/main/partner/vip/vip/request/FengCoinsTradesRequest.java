/*
 * GETs the trades list from a fixed pay address with no added parameters and parses it into a
 * FengCoinsModel, the same model that FengCoinsRequest uses. Text given to errorMessage is parsed
 * like a reply. parseFailure builds a model from false, the code and the text.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.vip.vip.mvp.model.FengCoinsModel;

public class FengCoinsTradesRequest extends RxRequestPresenter {

    /**
     * getBaseUrl returns this fixed address as it is, with is_api=1 already in the query.
     */
    private final String url = "https://pay.service.example/account/trades/?is_api=1";

    @Override
    protected Object errorMessage(int code, String result) {
        return parseResponse(code, result);
    }

    @Override
    protected Object parseFailure(int code, String result) {
        return parseError(code, result);
    }

    public FengCoinsTradesRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    protected FengCoinsModel parseResponse(int code, String result) {
        return (FengCoinsModel) new FengCoinsModel().parseJson(result);
    }

    protected FengCoinsModel parseError(int code, String result) {
        return new FengCoinsModel(false, code, result);
    }

    @Override
    public String getBaseUrl() {
        return url;
    }


}
