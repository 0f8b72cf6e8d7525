/*
 * Base for requests that turn a raw success or failure response into a typed result and hand it to
 * a ResultCallback. Subclasses implement the two parse methods. onSuccess and onFailure are final,
 * so every response goes through a parse step and then dispatchResult. A result reaches the
 * callback only if a callback has been set and the parse returned non-null, and it is posted to
 * the main looper when the response arrives on another thread.
 */
package com.main.world.circle.request2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.main.common.component.base.ApiRequest;
import com.melverel.net.model.RequestParams;

public abstract class AbstractCircleRequest<T> extends ApiRequest {

    public AbstractCircleRequest(Context context) {
        this(new RequestParams(), context);
    }

    public AbstractCircleRequest(RequestParams params, Context context) {
        super(params, context);
    }

    /**
     * If this is still null when the response arrives, the parsed result is discarded.
     */
    protected ResultCallback<T> callback;

    public void setCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(int errorCode, String message) {
        T ret = parseSuccess(errorCode, message);
        dispatchResult(ret);
    }

    @Override
    public final void onFailure(int errorCode, String message) {
        T ret = parseFailure(errorCode, message);
        dispatchResult(ret);
    }

    // Results are always delivered on the main thread.
    protected void dispatchResult(T c) {
        // A null parse result is dropped without any notice to the callback.
        if (callback == null || c == null) {
            return;
        }
        if (isMainThread()) {
            callback.onFinish(c);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliverResult(c));
        }
    }

    /**
     * Reads the callback field when the posted task runs, not when it was posted.
     */
    private void deliverResult(T c) {
        callback.onFinish(c);
    }

    public static boolean isMainThread() {
        return (Looper.myLooper() == Looper.getMainLooper());
    }

    protected abstract T parseSuccess(int errorCode, String message);

    protected abstract T parseFailure(int errorCode, String message);

}
