/*
 * Asks the server to send a payment code for an order. requestSendCode writes its keys and the
 * order id into the inherited store and issues a POST. The errorMessage hook parses the body into
 * a PaymentCodeModel, and parseFailure builds a failed PaymentCodeModel from the code and message.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.circle.model.PaymentCodeModel;

public class PaymentCodeRequest extends CircleBaseRequest {

    public PaymentCodeRequest(Context context) {
        super(context);
    }

    @Override
    protected Object errorMessage(int errorCode, String message) {
        return parsePaymentCode(errorCode, message);
    }

    @Override
    protected Object parseFailure(int errorCode, String message) {
        return buildError(errorCode, message);
    }

    protected PaymentCodeModel parsePaymentCode(int errorCode, String result) {
        // The result of parseJson is cast to PaymentCodeModel.
        return (PaymentCodeModel) new PaymentCodeModel().parseJson(result);
    }

    protected PaymentCodeModel buildError(int errorCode, String errorMessage) {
        return new PaymentCodeModel(false, errorCode, errorMessage);
    }

    public void requestSendCode(String orderId) {
        // The keys go into the shared store, so a second call overwrites the same entries before
        // sending again.
        store.put("c", "payment");
        store.put("m", "sendcode");
        store.put("order_id", orderId);
        super.request(HttpMethod.Post);
    }
}
