/*
 * Fetches price hint data with a GET whose host depends on a SettingUtil flag. The reply is parsed
 * into a PriceHintModel, and on failure the request returns one marked as failed.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.vip.vip.mvp.model.PriceHintModel;
import com.oblefen.androidclient.network.SettingUtil;

public class PriceHintRequest extends RxRequestPresenter {
    public PriceHintRequest(Context context) {
        super(context);
    }


    @Override
    public String getBaseUrl() {
        // When isFeatureDisabledTwo() is true the test host is used, otherwise the normal one.
        // The test host uses plain http; the normal one uses https.
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            return "http://vip.vendor-test.example/order/pricedesc/";
        } else {
            return "https://vip.vendor.example/order/pricedesc/";
        }
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    /**
     * 解析信息
     */
    protected PriceHintModel parsePriceHint(int code, String value) {
        // The cast requires parseJson to hand back a PriceHintModel.
        PriceHintModel result = (PriceHintModel) new PriceHintModel().parseJson(value);
        return result;
    }

    /**
     * 失败构建
     */
    protected PriceHintModel buildPriceHintError(int code, String value) {
        // The failure model carries the code as its error code, the raw text as its message and
        // state false. For example, code 500 with body "timeout" gives errorCode 500, message
        // "timeout" and state false.
        PriceHintModel model = new PriceHintModel();
        model.setErrorCode(code);
        model.setMessage(value);
        model.setState(false);
        return model;
    }

    @Override
    protected Object errorMessage(int code, String response) {
        return this.parsePriceHint(code, response);
    }


    @Override
    protected Object parseFailure(int code, String response) {
        return this.buildPriceHintError(code, response);
    }

}
