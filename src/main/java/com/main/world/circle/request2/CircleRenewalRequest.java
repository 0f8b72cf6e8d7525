/*
 * Renewal request that takes all of its parameters from the caller. Success and failure replies
 * both go straight into the CircleRenewalModel constructor, so the status code never reaches the
 * model.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.world.circle.model.CircleRenewalModel;
import com.melverel.net.model.RequestParams;

public class CircleRenewalRequest extends CircleBaseRequest {

    @Override
    protected Object errorMessage(int state, String response) {
        return parseModel(state, response);
    }

    @Override
    protected Object parseFailure(int state, String response) {
        return errorModel(state, response);
    }

    public CircleRenewalRequest(RequestParams params, Context context) {
        super(params, context);
    }


    protected CircleRenewalModel parseModel(int state, String response) {
        return new CircleRenewalModel(response);
    }

    /**
     * Identical to parseModel. Only the response text decides the model's contents.
     */
    protected CircleRenewalModel errorModel(int state, String response) {
        return new CircleRenewalModel(response);

    }
}
