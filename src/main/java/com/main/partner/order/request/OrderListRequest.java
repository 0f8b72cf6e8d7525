package com.main.partner.order.request;

import android.content.Context;

import com.google.gson.Gson;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.order.mvp.model.OrderListModel;
import com.oblefen.androidclient.network.SettingUtil;

/**
 * Fetches one page of the account's VIP orders of a delivery status, optionally filtered by a
 * search key.
 */
public final class OrderListRequest extends RxRequestPresenter {

    public OrderListRequest(Context context, int deliverStatus, int page, int limit, String key) {
        super(context);
        store.putInt("deliver_status", deliverStatus);
        store.putInt("page", page);
        store.putInt("limit", limit);
        if (key != null) {
            store.putString("key", key);
        }
        setUseEncryption(false);
    }

    @Override
    public Object errorMessage(int code, String response) {
        OrderListModel model = new Gson().fromJson(response, OrderListModel.class);
        return model != null ? model : parseFailure(code, response);
    }

    @Override
    public Object parseFailure(int code, String message) {
        OrderListModel model = new OrderListModel();
        model.setState(false);
        model.setCode(code);
        model.setMessage(message);
        return model;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getBaseUrl() {
        // The host follows the setting flag, as the other order calls do.
        return ApiUrls.getInstance().joinStrings(SettingUtil.getInstance2().isFeatureDisabledTwo()
                ? "http://vip.service-rc.example/" : "https://vip.service.example/", "?ct=order&ac=order_list");
    }
}
