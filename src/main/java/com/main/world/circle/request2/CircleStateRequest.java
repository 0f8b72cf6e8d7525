/*
 * Reads a circle's state into CircleStateModel. Both CircleBaseRequest hooks create a fresh model
 * and fill it from the raw body with parseJson. Error and failure replies are therefore decoded
 * the same way, and the code argument is never stored.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.world.circle.model.CircleStateModel;
import com.melverel.net.model.RequestParams;

public class CircleStateRequest extends CircleBaseRequest {

    public CircleStateRequest(RequestParams params, Context context) {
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

    protected CircleStateModel parseModel(int code, String response) {
        CircleStateModel model = new CircleStateModel();
        // The model itself is returned, not the result of parseJson.
        model.parseJson(response);
        return model;
    }

    protected CircleStateModel buildModel(int code, String response) {
        CircleStateModel model = new CircleStateModel();
        model.parseJson(response);
        return model;
    }
}
