/*
 * Sends a GET for activity info. The ct, ac, bus_mod and bus_act parameters are fixed in the
 * constructor, and the address is built in getBaseUrl instead of a string resource. The
 * errorMessage hook parses the body into an ActInfoModel. The parseFailure hook returns an
 * ActInfoModel that carries only the error text.
 */
package com.main.disk.file.file.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.HttpMethod;
import com.main.disk.file.file.model.ActInfoModel;
import com.oblefen.androidclient.network.SettingUtil;

public class ActivityInfoRequest extends BaseFileV1Request {
    public ActivityInfoRequest(Context context) {
        super(context);
        // The custom host comes from getBaseUrl below.

        putString("ct", "order");
        putString("ac", "actapi");
        putString("bus_mod", "act_190101");
        putString("bus_act", "get_10th_act_info");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return buildFailureModel(errorCode, message);
    }

    @Override
    protected Object parseFailure(int statusCode, String errorString) {
        return buildSuccessModel(statusCode, errorString);
    }

    @Override
    protected int getUrlResId() {
        return 0;
    }

    @Override
    public String getBaseUrl() {
        String url = "https://vip.service.example/";
        // When the SettingUtil flag is set, the host is swapped for its -rc variant; otherwise the
        // default host is returned unchanged.
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            url = url.replaceAll("service.example", "service-rc.example");
        }
        return url;
    }

    /**
     * Reached from parseFailure. It stores the error text as the message and leaves the state at
     * the model's default.
     */
    protected ActInfoModel buildSuccessModel(int statusCode, String errorString) {
        ActInfoModel model = new ActInfoModel();
        model.setMessage(errorString);
        return model;
    }

    protected ActInfoModel buildFailureModel(int errorCode, String message) {
        // An empty body gives a model with state false instead of parsing nothing.
        if (TextUtils.isEmpty(message)) {
            ActInfoModel model = new ActInfoModel();
            model.setState(false);
            return model;
        }
        ActInfoModel model = new ActInfoModel();
        model.parseJson(message);
        return model;
    }

}
