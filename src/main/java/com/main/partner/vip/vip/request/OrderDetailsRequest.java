/*
 * Fetches one order's details with a GET to the my_order_detail action and reads the reply into an
 * OrderDetailsModel with Gson. The order code goes into the store at construction, with cache-only
 * and encryption turned off. getBaseUrl picks the host from a SettingUtil flag on every call.
 * errorMessage text goes through the same Gson parse, and parseFailure returns a model with only
 * its message set.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.order.mvp.model.OrderDetailsModel;
import com.oblefen.androidclient.network.SettingUtil;

import org.jetbrains.annotations.NotNull;

public final class OrderDetailsRequest extends RxRequestPresenter {

    public OrderDetailsRequest(@NotNull Context context, @NotNull String orderCode) {
        super(context);
        // order_code is the only parameter this class adds to the store.
        store.putString("order_code", orderCode);
        // Cache-only and encryption are both switched off before the request is sent.
        setCacheOnly(false);
        setUseEncryption(false);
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
    protected OrderDetailsModel parseResponse(int errorCode, @NotNull String responseString) {
        // Gson fills OrderDetailsModel by field name, and malformed text makes it throw.
        Object fromJson = new Gson().fromJson(responseString, OrderDetailsModel.class);
        return (OrderDetailsModel) fromJson;
    }

    @NotNull
    protected OrderDetailsModel parseError(int errorCode, @NotNull String errorString) {
        // The code is not copied, so it stays at the model's default while the message carries the
        // failure text.
        OrderDetailsModel orderDetailsModel = new OrderDetailsModel();
        orderDetailsModel.setMessage(errorString);
        return orderDetailsModel;
    }

    @NotNull
    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @NotNull
    @Override
    public String getBaseUrl() {
        // A true isFeatureDisabledTwo selects the plain-http service-rc host and false selects the
        // https vip host; the query, including mbl=1, is the same for both.
        String joinStrings = ApiUrls.getInstance().joinStrings(SettingUtil.getInstance().isFeatureDisabledTwo() ? "http://vip.service-rc.example/" : "https://vip.service.example/", "?ct=order&ac=my_order_detail&mbl=1");
        return joinStrings;
    }
}
