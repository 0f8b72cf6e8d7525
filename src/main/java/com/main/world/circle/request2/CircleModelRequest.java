/*
 * Parses a success body as JSON into a CircleModel with CircleParser and posts it to the listener
 * through the handler inherited from CircleListenerRequest. Any exception during parsing is passed
 * to notifyFailure instead.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.world.circle.request.ResultListener;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleParser;
import com.melverel.net.model.RequestParams;

import org.json.JSONObject;

public class CircleModelRequest extends CircleListenerRequest {

    public CircleModelRequest(RequestParams params, Context context, ResultListener listener) {
        super(params, context, listener);
    }

    @Override
    public void onSuccess(int errorCode, String message) {
        try {
            // A malformed body throws here and is caught by the broad catch below.
            JSONObject obj = new JSONObject(message);
            CircleParser parser = new CircleParser();
            final CircleModel circleModel = parser.parseCircle(obj);
            // When either the handler or the listener is null, the parsed model is dropped and no
            // failure is reported either.
            if (handler != null && listener != null) {
                handler.post(() -> deliverCircle(circleModel));
            }
        } catch (Exception e) {
            notifyFailure(e);
        }
    }

    private void deliverCircle(CircleModel circleModel) {
        listener.onSuccess(circleModel);
    }
}
