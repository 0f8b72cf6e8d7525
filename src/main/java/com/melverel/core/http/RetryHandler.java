/*
 * Async retry path for GET calls: HttpClientImpl hands host and socket failures here. onError then
 * either re-enqueues the same request or reports the final error to the original callback.
 */
package com.melverel.core.http;

import android.os.SystemClock;

import com.melverel.core.api.Request;
import com.melverel.core.api.ResponseCallback;
import com.melverel.core.api.RetryCallback;
import com.melverel.core.error.NetworkException;
import com.melverel.net.model.NetResponse;

class RetryHandler implements RetryCallback {
    final HttpClientImpl client;
    private boolean isPost;
    private Request request;
    private ResponseCallback callback;

    public RetryHandler(HttpClientImpl client, boolean isPost,
                        Request request, ResponseCallback callback) {
        this.client = client;
        this.isPost = isPost;
        this.request = request;
        this.callback = callback;
    }

    /**
     * Counts 0 to 4 re-enqueue after a 3 s sleep on the OkHttp callback thread, so a request with
     * a fresh count gets six attempts; at count 5 the callback receives an error response.
     */
    @Override
    public void onError(NetworkException e) {
        // Retries while attempts remain, otherwise reports the error
        if (request.getRetryCount() < 5) {
            request.incrementRetry();
            SystemClock.sleep(3 * 1000);
            client.enqueue(isPost, request, callback);
        } else {
            if (callback != null)
                callback.onResponse(new NetResponse().setError(e));
        }
    }
}
