/*
 * Decodes renewal-payment replies into CircleRenewalPayModel. Both CircleBaseRequest hooks create
 * a fresh model and fill it from the raw body with parseJson. Error and failure replies are
 * therefore read identically, and the status code argument is not stored.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.world.circle.model.CircleRenewalPayModel;
import com.melverel.net.model.RequestParams;

public class RenewalPayRequest extends CircleBaseRequest {

    public RenewalPayRequest(RequestParams params, Context context) {
        super(params, context);
    }

    @Override
    protected Object errorMessage(int code, String response) {
        return parseModel(code, response);
    }

    @Override
    protected Object parseFailure(int code, String response) {
        return buildModel(code, response);
    }

    protected CircleRenewalPayModel parseModel(int code, String response) {
        CircleRenewalPayModel model = new CircleRenewalPayModel();
        // The model itself is returned, not whatever parseJson returns.
        model.parseJson(response);
        return model;
    }

    protected CircleRenewalPayModel buildModel(int code, String response) {
        CircleRenewalPayModel model = new CircleRenewalPayModel();
        model.parseJson(response);
        return model;
    }
}
