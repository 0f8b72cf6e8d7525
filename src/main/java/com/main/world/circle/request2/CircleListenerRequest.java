/*
 * Base for ApiRequest subclasses that report failures to a ResultListener and add ver and client
 * to every parameter set. The ResultListener constructor gives the superclass a shared empty
 * ResultCallback and requires a non-null listener. The ResultCallback constructor leaves listener
 * null, so notifyFailure drops failures and prepareRequest returns false. onFailure wraps the
 * message in an exception, and notifyFailure posts it through handler to onError unless the
 * listener is cancelled.
 */
package com.main.world.circle.request2;

import android.content.Context;
import android.os.Handler;

import com.main.common.component.base.ApiRequest;
import com.main.world.circle.request.ResultListener;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.io.IOException;

public abstract class CircleListenerRequest extends ApiRequest {
    protected ResultListener listener;
    /**
     * Handler() binds to the Looper of the thread that constructs the request, so that thread must
     * have one, and onError runs there.
     */
    protected Handler handler = new Handler();
    /**
     * One shared callback with an empty body, used by every instance built with a ResultListener,
     * so the superclass callback does nothing.
     */
    public static ResultCallback defaultListener = new ResultCallback() {
        @Override
        public void dispalyResult(int resul_code, Object... parmas) {

        }
    };
    protected CircleListenerRequest(RequestParams params,
                                    Context context, ResultListener listener) {
        super(params, context, defaultListener);
        this.listener = listener;
        // The check comes after the assignment, but it throws before ver and client are added to
        // params.
        if (listener == null) {
            throw new IllegalArgumentException("CircleRequestListener must not be null!");
        }
        params.put("ver", "26.1.0");
        params.put("client", "Android");
    }

    protected CircleListenerRequest(RequestParams params,
                                    Context context, ResultCallback listener) {
        super(params, context, listener);
        params.put("ver", "26.1.0");
        params.put("client", "Android");
    }

    @Override
    public void onFailure(int state, String msg) {
        // A state of Integer.MAX_VALUE becomes an IOException. Any other state becomes a plain
        // Exception carrying the same message.
        Exception e = (state == Integer.MAX_VALUE) ? new IOException(msg) : new Exception(
                msg);
        notifyFailure(e);
    }


    protected void notifyFailure(final Exception e) {
        if (listener == null) {
            return;
        }

        // Cancellation is checked only when posting. A listener cancelled after the post still
        // receives onError.
        if (listener.isCancelled()) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                deliverFailure(e);
            }
        });
    }

    private void deliverFailure(Exception e) {
        listener.onError(e);
    }

    public boolean prepareRequest() {
        // False when there is no listener or it is cancelled.
        return !(listener == null || listener.isCancelled());
    }

    public String getStringRes(int strid) {
        return context.getString(strid);
    }

    @Override
    public String getBaseUrl() {
        return "https://circle.example/mapp/";
    }

}
