/*
 * Handles the success response of a feed action. After prepareRequest allows it, the body is
 * wrapped in a DataCountResponse. When its state is true and the stored parameters hold a "tid", a
 * PositionEvent is posted. The response is then passed to the listener on the handler, whatever
 * its state.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.world.circle.request.ResultListener;
import com.main.world.circle.model.DataCountResponse;
import com.main.world.legend.event.PositionEvent;
import com.melverel.net.model.RequestParams;

public class FeedRequest extends CircleListenerRequest {

    public FeedRequest(RequestParams params, Context context, ResultListener listener) {
        super(params, context, listener);
    }

    @Override
    public void onSuccess(int errorCode, String message) {
        // If prepareRequest returns false the response is ignored and the listener is not called.
        if (!prepareRequest()) {
            return;
        }
        try {
            final DataCountResponse feed = new DataCountResponse(message);
            if (feed.getState()) {
                // Reads the "tid" parameter that was stored for the request; its string form is
                // posted together with the value 1.
                Object tid = store.get("tid");
                if (tid != null) {
                    PositionEvent.post(tid.toString(), 1);
                }
            }
            // Posted for both true and false states, so the listener must check the state itself.
            handler.post(() -> deliverFeed(feed));
        } catch (Exception e) {
            notifyFailure(e);
        }
    }

    private void deliverFeed(DataCountResponse feed) {
        listener.onSuccess(feed);
    }
}
