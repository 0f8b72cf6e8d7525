/*
 * Closes an order, chosen by its code, with a GET to the close_order action on the vip host and
 * reads the reply into an OrderCancelModel with Gson. The constructor puts order_code in the store
 * and turns off cache-only and encryption. getBaseUrl picks the host from a SettingUtil flag on
 * every call. errorMessage text is parsed like a reply, and parseFailure gives a model that holds
 * only the message.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.order.mvp.model.OrderCancelModel;
import com.oblefen.androidclient.network.SettingUtil;

import org.jetbrains.annotations.NotNull;

public final class OrderCancelRequest extends RxRequestPresenter {

    public OrderCancelRequest(@NotNull Context context, @NotNull String orderCode) {
        super(context);
        store.putString("order_code", orderCode);
        // Cache-only and encryption are both switched off here, before the request is sent.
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
    protected OrderCancelModel parseResponse(int errorCode, @NotNull String responseString) {
        // Gson fills OrderCancelModel by field name, and malformed text makes it throw.
        Object fromJson = new Gson().fromJson(responseString, OrderCancelModel.class);
        return (OrderCancelModel) fromJson;
    }

    @NotNull
    protected OrderCancelModel parseError(int errorCode, @NotNull String errorString) {
        // Only the message is set and the code keeps the model's default, so callers cannot tell
        // failures apart by code here.
        OrderCancelModel orderCancelModel = new OrderCancelModel();
        orderCancelModel.setMessage(errorString);
        return orderCancelModel;
    }

    @NotNull
    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @NotNull
    @Override
    public String getBaseUrl() {
        // When isFeatureDisabledTwo is true, the plain-http service-rc host is used; otherwise the
        // https vip host is used. In both cases ApiUrls.joinStrings joins the host with the
        // close_order query.
        String joinStrings = ApiUrls.getInstance().joinStrings(SettingUtil.getInstance().isFeatureDisabledTwo() ? "http://vip.service-rc.example/" : "https://vip.service.example/", "?ct=order&ac=close_order");
        return joinStrings;
    }
}
