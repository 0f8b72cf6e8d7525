/*
 * An async request to a caller-given URL whose parameters come entirely from a JSON token, which
 * the constructor parses into a map. Failure responses become an OrderModel tagged with the order
 * id. It is the only request here that overrides needsUserId, returning false.
 */
package com.main.partner.vip.pay.request;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.partner.settings.helper.JsonUtils;
import com.main.partner.vip.vip.mvp.model.OrderModel;
import com.melverel.net.model.RequestParams;

import java.util.HashMap;

public class PayRequest extends AsyncResultPresenter<OrderModel> {
    private String url;
    private String token;
    private String orderId;

    public PayRequest(Context context, String url, String parseToken, String orderId) {
        super(context);
        this.url = url;
        this.token = parseToken;
        this.orderId = orderId;
        HashMap<String, String> paramsMap = new HashMap<>();
        JsonUtils.parseJsonToMap(parseToken, paramsMap);
        // The inherited store is replaced, not added to, so afterwards it holds exactly the pairs
        // parsed from the token.
        store = new RequestParams(paramsMap);
    }

    @Override
    public String getBaseUrl() {
        return url;
    }

    @Override
    protected OrderModel errorMessage(int resultCode, String response) {
        return buildOrderModel(response);
    }

    @Override
    protected OrderModel parseFailure(int code, String response) {
        return buildOrderModel(response);
    }

    private OrderModel buildOrderModel(String response) {
        return OrderModel.build(orderId, response);
    }

    @Override
    protected boolean needsUserId() {
        return false;
    }

}
