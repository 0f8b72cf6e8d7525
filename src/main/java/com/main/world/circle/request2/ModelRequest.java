/*
 * Base for circle requests that deliver a typed BaseResponse to a single RequestListener.
 * onSuccess asks the subclass to parse the body. If parsing throws, it logs the exception and
 * reroutes to onFailure, putting a localized parse-error message in place of the body. onFailure
 * asks the subclass for an error model. Both paths deliver through notifyListener, which posts the
 * callback to the inherited handler.
 */
package com.main.world.circle.request2;

import android.content.Context;

import com.common.log.Logger;
import com.main.world.circle.model.BaseResponse;
import com.main.world.circle.request.ResultListener;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;

public abstract class ModelRequest<T extends BaseResponse> extends CircleListenerRequest {

    /**
     * Single listener slot: setListener replaces any earlier listener, and while it is null
     * results are dropped.
     */
    RequestListener<T> requestListener;

    private ModelRequest(RequestParams params, Context context, ResultListener listener) {
        super(params, context, listener);
    }

    public ModelRequest(RequestParams params, Context context) {
        this(params, context, new ResultListener());
    }

    public abstract <T extends BaseResponse> T parseResponse(int code, String response) throws JSONException;

    public abstract <T extends BaseResponse> T errorMessage(int code, String response);

    @Override
    public void onSuccess(int code, String response) {
        try {
            T result = parseResponse(code, response);
            notifyListener(result);
        } catch (Exception e) {
            Logger.e(e);
            // Example: a body that fails to parse reaches the listener as errorMessage(code, the
            // localized parse_exception_message text).
            onFailure(code, context.getString(R.string.parse_exception_message));
        }
    }

    @Override
    public void onFailure(int code, String response) {
        T result = errorMessage(code, response);
        notifyListener(result);
    }

    void notifyListener(T response) {
        if (requestListener == null) return;
        handler.post(() -> callListener(response));
    }

    private void callListener(BaseResponse response) {
        ((RequestListener) requestListener).onRequestFinish(response);
    }

    public void setListener(RequestListener<T> listener) {
        this.requestListener = listener;
    }
}
