package com.melverel.core.http;

import android.os.SystemClock;
import android.text.TextUtils;

import com.melverel.core.ClientHolder;
import com.melverel.core.api.HttpApi;
import com.melverel.core.api.Request;
import com.melverel.core.api.Response;
import com.melverel.core.api.ResponseCallback;
import com.melverel.core.api.RetryCallback;
import com.melverel.core.error.ApiException;
import com.melverel.core.error.NetworkException;
import com.melverel.net.model.NetResponse;
import com.melverel.net.model.RequestBodies;
import com.melverel.net.util.DebugLog;
import com.melverel.net.util.StreamUtils;

import e.aj;
import e.ak;
import e.ao;
import e.ap;
import e.aq;
import e.ar;
import e.f_2;
import e.h;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Synchronous calls retry network failures inline. Asynchronous GETs retry through RetryHandler,
 * and asynchronous POSTs never retry.
 */
public class HttpClientImpl implements HttpApi {
    final String tag = HttpClientImpl.class.getSimpleName();
    private final int timeoutMillis = 3 * 1000;
    private final int maxRetries = 5;
    private final aj client;
    /**
     * Copy-on-write so the cancel loops can iterate while callbacks on other threads remove
     * finished calls.
     */
    private List<f_2> activeCalls;

    public HttpClientImpl() {
        ak builder = new ak()
                .a(15L, TimeUnit.SECONDS)
                .b(30L, TimeUnit.SECONDS)
                .c(30L, TimeUnit.SECONDS);

        // The interceptor is added only when debug is false, so debug builds send requests without
        // it.
        if (!ClientHolder.debug)
            builder.b(new RequestInterceptor(this));

        client = builder.a();
        activeCalls = new CopyOnWriteArrayList<>();
    }


    private void trackCall(f_2 call) {
        if (call != null)
            activeCalls.add(call);
    }

    private void untrackCall(f_2 call) {
        if (call != null)
            activeCalls.remove(call);
    }


    /**
     * Only UnknownHostException and SocketException escape as NetworkException so the caller can
     * retry. Any other failure is stored in the returned response and never thrown.
     */
    private Response execute(boolean isPost, Request request) throws NetworkException, ApiException {
        ar response = null;
        NetResponse resp = null;
        ao httpRequest;
        if (isPost)
            httpRequest = buildPostRequest(request);
        else
            httpRequest = buildGetRequest(request);
        resp = new NetResponse();
        try {
            response = client.a(httpRequest).b();
            resp.fromResponse(response, request);
        } catch (UnknownHostException | SocketException e) {
            throw new NetworkException(e);
        } catch (Exception e) {
            DebugLog.error(tag, e.toString());
            resp.setError(e);
        } finally {
            // Runs on every path, including the rethrow, so the response is closed once
            // fromResponse has read it.
            StreamUtils.closeQuietly(response);
        }

        if (DebugLog.isEnabled())
            DebugLog.debug(tag, "call: end--> " + request.toString() + "\n--->" + resp.toString());

        return resp;
    }

    private void executeAsync(boolean isPost, final Request request, final ResponseCallback callback,
                              final RetryCallback retryCallback) throws ApiException {
        ao httpRequest;
        if (isPost) {
            httpRequest = buildPostRequest(request);
        } else {
            httpRequest = buildGetRequest(request);
        }
        f_2 call = client.a(httpRequest);
        trackCall(call);
        // Exactly one of the two callbacks runs per call, and both untrack the call first, so
        // activeCalls holds only calls still in flight.
        call.a(new h() {

            @Override
            public void a(f_2 call, IOException e) {

                if (DebugLog.isEnabled())
                    DebugLog.error(tag, e.toString());

                untrackCall(call);

                // Only network-level failures go to the retry handler. For a POST the handler is
                // null, so these fall through and are reported as an error response.
                if (e instanceof UnknownHostException
                        || e instanceof SocketException) {
                    if (retryCallback != null) {
                        retryCallback.onError(new NetworkException(e));
                        return;
                    }
                }

                NetResponse resp = new NetResponse().setError(e);

                if (DebugLog.isEnabled())
                    DebugLog.error(tag, "callAsync: onFailure: " + request.toString() + "\n--->" + resp.toString());

                if (callback != null)
                    callback.onResponse(resp);
            }

            @Override
            public void a(f_2 call, ar response) {

                untrackCall(call);

                NetResponse resp = new NetResponse();
                resp.fromResponse(response, request);

                // Closed after fromResponse so the body has been read before the stream goes away.
                StreamUtils.closeQuietly(response);
                if (DebugLog.isEnabled())
                    DebugLog.debug(tag, "callAsync: onResponse: " + request.toString() + "\n--->" + resp.toString());
                if (callback != null)
                    callback.onResponse(resp);
            }
        });
    }

    private ao buildGetRequest(Request request) throws ApiException {
        try {
            ap requestBuilder = new ap();
            requestBuilder
                    .a(RequestBodies
                            .buildUrl(request.getUrl(), request.getParams()))
                    .a((Object) request.getTag()).a();
            addHeaders(requestBuilder, request);
            return requestBuilder.d();
        } catch (Throwable e) {
            // Any build failure, including a bad URL, becomes an ApiException carrying the request
            // text.
            throw ApiException.wrap(request.toString(), e);
        }
    }

    private ao buildPostRequest(Request request)
            throws ApiException {
        try {
            aq requestBody = RequestBodies.toRequestBody(request);
            ap requestBuilder = new ap();
            requestBuilder.a(request.getUrl()).a((Object) request.getTag())
                    .a(requestBody);
            addHeaders(requestBuilder, request);
            return requestBuilder.d();
        } catch (Throwable e) {
            throw ApiException.wrap(request.toString(), e);
        }
    }

    private void addHeaders(ap requestBuilder, Request request) {
        if (!request.getHeaders().isEmpty())
            for (Map.Entry<String, String> header : request.getHeaders().entrySet())
                requestBuilder.a(header.getKey(), header.getValue()); // Add
        // custom
        // headers
    }

    /**
     * Sleeps 3 s after each network failure and stops once the request's retry count reaches 5.
     * The count lives on the request, so a reused request starts with fewer attempts.
     */
    private Response executeWithRetry(boolean isPost, Request request) {
        while (true) {
            try {
                return execute(isPost, request);
            } catch (NetworkException e) {
                SystemClock.sleep(timeoutMillis);
                request.incrementRetry();
                if (request.getRetryCount() >= maxRetries) {
                    return new NetResponse().setError(e);
                }
            } catch (Throwable e) {
                DebugLog.error(tag, e.toString());
                return new NetResponse().setError(e);
            }
        }
    }

    final void enqueue(boolean isPost, final Request request,
                       final ResponseCallback callback) {
        try {
            // Only GETs get a retry handler, because retrying a POST could repeat a side effect.
            executeAsync(isPost, request, callback, isPost ? null : new RetryHandler(this, isPost, request, callback));
        } catch (Throwable e) {
            DebugLog.error(tag, e.toString());
            // Build errors are reported through the callback synchronously, on the caller's
            // thread.
            if (callback != null)
                callback.onResponse(new NetResponse().setError(e));
        }
    }

    @Override
    public Response post(Request request) {
        return executeWithRetry(true, request);
    }

    @Override
    public Response get(Request request) {
        return executeWithRetry(false, request);
    }

    @Override
    public void postAsync(Request request, ResponseCallback callback) {
        enqueue(true, request, callback);
    }

    @Override
    public void getAsync(Request request, ResponseCallback callback) {
        enqueue(false, request, callback);
    }

    @Override
    public void cancelByTag(String tag) {
        // An empty or null tag cancels nothing, rather than matching untagged calls.
        if (TextUtils.isEmpty(tag))
            return;
        List<f_2> tagRequest = new ArrayList<>();
        for (f_2 call : activeCalls) {
            if (call.a() != null
                    && (call.a().e() instanceof String)
                    && tag.equals(call.a().e()) && !call.d()) {
                call.c();
                tagRequest.add(call);
            }
        }

        // Cancelled calls are removed here as well, since their failure callback may run later or
        // not at all.
        if (!tagRequest.isEmpty())
            activeCalls.removeAll(tagRequest);
    }

    @Override
    public void cancelAll() {
        List<f_2> all = new ArrayList<>();
        for (f_2 call : activeCalls) {
            if (!call.d()) {
                call.c();
                all.add(call);
            }
        }
        if (!all.isEmpty())
            activeCalls.removeAll(all);
    }

}
