/*
 * Implements HttpApi on OkHttp: each Request is converted into an okhttp3 request, sent, and
 * turned into a NetResponse. GET puts params in the URL, and POST takes its body from
 * RequestBodies. Blocking calls retry in a loop on host and socket errors; async calls hand those
 * errors to a RetryHandler, which re-enqueues GETs only, while POSTs report them at once. Async
 * calls stay in activeCalls from enqueue until OkHttp calls back, so the cancel methods can reach
 * them; blocking calls are never tracked. post and get never throw: every failure comes back as an
 * error NetResponse.
 */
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class HttpClientImpl implements HttpApi {
    final String tag = HttpClientImpl.class.getSimpleName();
    /**
     * Pause in ms after each network failure in executeWithRetry before the next attempt.
     */
    private final int timeoutMillis = 3 * 1000;
    /**
     * Attempt limit for blocking calls. It is compared against the request's own retry count, so a
     * request that already carries retries gets fewer attempts.
     */
    private final int maxRetries = 5;
    private final OkHttpClient client;
    /**
     * Async calls in flight. It is copy-on-write, so the cancel loops iterate over a snapshot
     * while OkHttp threads add and remove entries.
     */
    private List<Call> activeCalls;

    public HttpClientImpl() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .proxySelector(DebugProxy.SELECTOR)
                .addInterceptor(DebugProxy.INTERCEPTOR);

        // RequestInterceptor is installed only when ClientHolder.debug is false at construction,
        // so the flag must be set before the client is built.
        if (!ClientHolder.debug)
            builder.addNetworkInterceptor(new RequestInterceptor(this));

        client = builder.build();
        activeCalls = new CopyOnWriteArrayList<>();
    }


    private void trackCall(Call call) {
        if (call != null)
            activeCalls.add(call);
    }

    private void untrackCall(Call call) {
        if (call != null)
            activeCalls.remove(call);
    }


    /**
     * One blocking attempt. Host and socket failures are thrown as NetworkException so
     * executeWithRetry can retry them. Any other exception during the call is stored on the
     * returned NetResponse and not retried; this includes a timeout, because
     * SocketTimeoutException is not a SocketException. Build failures escape as ApiException.
     */
    private Response execute(boolean isPost, Request request) throws NetworkException, ApiException {
        okhttp3.Response response = null;
        NetResponse resp = null;
        okhttp3.Request httpRequest;
        if (isPost)
            httpRequest = buildPostRequest(request);
        else
            httpRequest = buildGetRequest(request);
        resp = new NetResponse();
        try {
            response = client.newCall(httpRequest).execute();
            resp.fromResponse(response, request);
        } catch (UnknownHostException | SocketException e) {
            throw new NetworkException(e);
        } catch (Exception e) {
            DebugLog.error(tag, e.toString());
            resp.setError(e);
        } finally {
            // Runs on every path after fromResponse, so nothing may read the OkHttp response past
            // this point.
            StreamUtils.closeQuietly(response);
        }

        if (DebugLog.isEnabled())
            DebugLog.debug(tag, "call: end--> " + request.toString() + "\n--->" + resp.toString());

        return resp;
    }

    /**
     * Build failures throw ApiException before anything is tracked. Otherwise the call stays in
     * activeCalls until OkHttp invokes one of the two callbacks, which run on OkHttp's dispatcher
     * threads.
     */
    private void executeAsync(boolean isPost, final Request request, final ResponseCallback callback,
                              final RetryCallback retryCallback) throws ApiException {
        okhttp3.Request httpRequest;
        if (isPost) {
            httpRequest = buildPostRequest(request);
        } else {
            httpRequest = buildGetRequest(request);
        }
        Call call = client.newCall(httpRequest);
        trackCall(call);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                if (DebugLog.isEnabled())
                    DebugLog.error(tag, e.toString());

                untrackCall(call);

                // Host and socket failures go to retryCallback when one is given and skip
                // callback. With no retryCallback (POST) they fall through and are reported as an
                // error like any other failure; cancelled calls also arrive here as an
                // IOException.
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
            public void onResponse(Call call, okhttp3.Response response) {

                untrackCall(call);

                NetResponse resp = new NetResponse();
                resp.fromResponse(response, request);

                // Closed before the callback runs, so callers receive only resp, never the live
                // OkHttp response.
                StreamUtils.closeQuietly(response);
                if (DebugLog.isEnabled())
                    DebugLog.debug(tag, "callAsync: onResponse: " + request.toString() + "\n--->" + resp.toString());
                if (callback != null)
                    callback.onResponse(resp);
            }
        });
    }

    /**
     * The request tag becomes the OkHttp tag that cancelByTag matches. Any failure, such as a
     * malformed URL, is wrapped together with the request's text.
     */
    private okhttp3.Request buildGetRequest(Request request) throws ApiException {
        try {
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder
                    .url(RequestBodies
                            .buildUrl(request.getUrl(), request.getParams()))
                    .tag((Object) request.getTag()).get();
            addHeaders(requestBuilder, request);
            return requestBuilder.build();
        } catch (Throwable e) {
            throw ApiException.wrap(request.toString(), e);
        }
    }

    /**
     * The URL is used as given, and the body comes from RequestBodies.toRequestBody.
     */
    private okhttp3.Request buildPostRequest(Request request)
            throws ApiException {
        try {
            RequestBody requestBody = RequestBodies.toRequestBody(request);
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(request.getUrl()).tag((Object) request.getTag())
                    .post(requestBody);
            addHeaders(requestBuilder, request);
            return requestBuilder.build();
        } catch (Throwable e) {
            throw ApiException.wrap(request.toString(), e);
        }
    }

    /**
     * getHeaders must not return null. addHeader appends, so a name listed twice is sent twice
     * rather than overwritten.
     */
    private void addHeaders(okhttp3.Request.Builder requestBuilder, Request request) {
        if (!request.getHeaders().isEmpty())
            for (Map.Entry<String, String> header : request.getHeaders().entrySet())
                requestBuilder.addHeader(header.getKey(), header.getValue()); // Add
        // custom
        // headers
    }

    /**
     * Retries only on NetworkException. Example: a fresh request (count 0) to a host that never
     * resolves makes five attempts, each followed by a 3 s sleep. The count then reaches 5 and an
     * error response is returned, after about 15 s plus attempt time. Any other throwable, such as
     * an ApiException from building, returns an error at once.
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

    /**
     * Only GETs get a RetryHandler, so only they are re-sent after host or socket errors. A
     * failure to build the call is delivered to callback on the caller's thread instead of being
     * thrown.
     */
    final void enqueue(boolean isPost, final Request request,
                       final ResponseCallback callback) {
        try {
            executeAsync(isPost, request, callback, isPost ? null : new RetryHandler(this, isPost, request, callback));
        } catch (Throwable e) {
            DebugLog.error(tag, e.toString());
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

    /**
     * Cancels tracked async calls whose OkHttp tag is a String equal to tag; a null or empty tag
     * does nothing. Calls that were already cancelled are left in the list, and blocking calls
     * keep running.
     */
    @Override
    public void cancelByTag(String tag) {
        if (TextUtils.isEmpty(tag))
            return;
        List<Call> tagRequest = new ArrayList<>();
        for (Call call : activeCalls) {
            if (call.request() != null
                    && (call.request().tag() instanceof String)
                    && tag.equals(call.request().tag()) && !call.isCanceled()) {
                call.cancel();
                tagRequest.add(call);
            }
        }

        // onFailure for a cancelled call also untracks it, which is harmless because removing an
        // absent call just returns false.
        if (!tagRequest.isEmpty())
            activeCalls.removeAll(tagRequest);
    }

    @Override
    public void cancelAll() {
        // Same as cancelByTag but without the tag test.
        List<Call> all = new ArrayList<>();
        for (Call call : activeCalls) {
            if (!call.isCanceled()) {
                call.cancel();
                all.add(call);
            }
        }
        if (!all.isEmpty())
            activeCalls.removeAll(all);
    }

}
