/*
 * POSTs parameters built by the caller to an address given by the caller and turns the reply into
 * an OrderModel tagged with a payment value. The payment string goes into both successful and
 * failed results, so each result shows which payment it belongs to.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.vip.vip.mvp.model.OrderModel;
import com.melverel.net.model.RequestParams;

public class OrderPaymentRequest extends RxRequestPresenter {
    /**
     * This is the whole endpoint, and getBaseUrl returns it unchanged.
     */
    private String url;
    private String payment;

    @Override
    protected Object errorMessage(int i, String s) {
        return parseResponse(i, s);
    }

    @Override
    protected Object parseFailure(int i, String s) {
        return parseError(i, s);
    }

    public OrderPaymentRequest(RequestParams store, Context context, String url, String payment) {
        super(store, context);
        this.url = url;
        this.payment = payment;
        // Encryption is turned off for this request in the constructor.
        useEncryption = false;
    }

    /**
     * This overrides the base class's needsUserId with false for this request.
     */
    @Override
    protected boolean needsUserId() {
        return false;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getBaseUrl() {
        return url;
    }

    protected OrderModel parseResponse(int i, String s) {
        // OrderModel.build receives the payment value together with the reply text.
        return OrderModel.build(payment, s);
    }

    protected OrderModel parseError(int code, String errorString) {
        // The failure model keeps the payment and message, while the code is left at its default.
        OrderModel errorModel = new OrderModel();
        errorModel.setPayment(payment);
        errorModel.setMessage(errorString);
        return errorModel;
    }
}
