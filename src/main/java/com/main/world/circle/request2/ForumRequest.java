/*
 * Handles the success response of a forum action. After prepareRequest allows it, the body is
 * wrapped in a BaseResponse. When its state is true and a "fid" parameter is stored, a
 * PositionEvent is posted with that id as an int and the value 0. The response is then passed to
 * the listener on the handler.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.main.world.circle.request.ResultListener;
import com.main.world.circle.model.BaseResponse;
import com.main.world.legend.event.PositionEvent;
import com.melverel.net.model.RequestParams;

public class ForumRequest extends CircleListenerRequest {

    public ForumRequest(RequestParams params, Context context, ResultListener listener) {
        super(params, context, listener);
    }

    @Override
    public void onSuccess(int errorCode, String message) {
        if (!prepareRequest()) {
            return;
        }
        try {
            BaseResponse response = new BaseResponse(message);
            if (response.getState()) {
                Object fid = store.get("fid");
                if (fid != null) {
                    // A "fid" that is not an integer throws NumberFormatException here. The catch
                    // then calls notifyFailure, so the listener never sees the successful
                    // response.
                    PositionEvent.post(Integer.valueOf(fid.toString()).intValue(), 0);
                }
            }
            handler.post(() -> deliverForum(response));
        } catch (Exception e) {
            notifyFailure(e);
        }
    }

    private void deliverForum(BaseResponse response) {
        listener.onSuccess(response);
    }
}
