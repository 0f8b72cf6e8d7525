/*
 * Network interceptor that passes each request through unchanged. It rethrows any Exception from
 * the chain as a plain IOException carrying only the message, which drops the original type and
 * cause.
 */
package com.melverel.core.http;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class RequestInterceptor implements Interceptor {
    final HttpClientImpl client;

    public RequestInterceptor(HttpClientImpl client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response res = null;
        try {
            res = chain.proceed(chain.request());
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
        return (res);
    }


}
