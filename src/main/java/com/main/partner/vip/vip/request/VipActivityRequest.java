/*
 * GETs activity info from the actapi action on the vip host and parses it into a VipActivityModel.
 * getBaseUrl chooses between two complete fixed addresses on every call, based on a SettingUtil
 * flag. Reply text and errorMessage text both go through the model's parseJson. parseFailure
 * builds a model from false, the code and the text without parsing.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.base.MVP.BaseResponse;
import com.main.partner.vip.vip.mvp.model.VipActivityModel;
import com.oblefen.androidclient.network.SettingUtil;

import org.jetbrains.annotations.NotNull;

public final class VipActivityRequest extends RxRequestPresenter {

    private final Context context;

    public VipActivityRequest(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @NotNull
    @Override
    public Object errorMessage(int errorCode, @NotNull String errorString) {
        return this.parseResponse(errorCode, errorString);
    }

    @NotNull
    @Override
    public Object parseFailure(int errorCode, @NotNull String errorString) {
        return this.parseError(errorCode, errorString);
    }

    @NotNull
    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @NotNull
    @Override
    public String getBaseUrl() {
        // A true isFeatureDisabledTwo gives the plain-http service-rc address and false gives the
        // https vip address; the query string is identical in both.
        return SettingUtil.getInstance().isFeatureDisabledTwo() ? "http://vip.service-rc.example/?ct=order&ac=actapi&bus_mod=act_190101&bus_act=get_10th_act_info"
                : "https://vip.service.example/?ct=order&ac=actapi&bus_mod=act_190101&bus_act=get_10th_act_info";
    }

    @NotNull
    protected VipActivityModel parseResponse(int errorCode, @NotNull String responseString) {
        // The cast requires parseJson to return a VipActivityModel; any other type throws
        // ClassCastException.
        BaseResponse parseJson = new VipActivityModel().parseJson(responseString);
        return (VipActivityModel) parseJson;
    }

    @NotNull
    protected VipActivityModel parseError(int errorCode, @NotNull String errorString) {
        // Nothing is parsed here, so failure text that is not JSON still lands in the model.
        return new VipActivityModel(false, errorCode, errorString);
    }
}
