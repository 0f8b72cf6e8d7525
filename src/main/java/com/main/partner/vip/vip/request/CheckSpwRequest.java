/*
 * Sends a GET with no parameters to a fixed check_spw address and yields a PurchaseStatus. Both a
 * reply body and the text given to errorMessage go through PurchaseStatus.PARSER. A failure given
 * to parseFailure becomes a new PurchaseStatus that holds only the code and message.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.partner.settings.model.PurchaseStatus;

import org.jetbrains.annotations.NotNull;

public final class CheckSpwRequest extends RxRequestPresenter {

    public CheckSpwRequest(@NotNull Context context) {
        // The constructor puts nothing in the store, so only what the base class adds is sent.
        super(context);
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
    protected PurchaseStatus parseResponse(int errorCode, @NotNull String responseString) {
        PurchaseStatus purchaseStatus = PurchaseStatus.PARSER.parse(responseString);
        return purchaseStatus;
    }

    @NotNull
    protected PurchaseStatus parseError(int errorCode, @NotNull String errorString) {
        // The object is built directly, so the failure text is never parsed; every field except
        // code and message keeps its default.
        PurchaseStatus purchaseStatus = new PurchaseStatus();
        purchaseStatus.setCode(errorCode);
        purchaseStatus.setMessage(errorString);
        return purchaseStatus;
    }

    @NotNull
    @Override
    public String getBaseUrl() {
        return "https://proapi.service.example/android/1.0/vip/check_spw";
    }
}
