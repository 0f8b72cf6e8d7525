/*
 * OkHttp interceptor that acts on each response after the request has run. If the request URL
 * contains "/err/403.jpg", it closes the real response and returns a synthetic 403 with an empty
 * body. Otherwise it saves the response headers in ImageHeaderCache under the URL string and wraps
 * the body in ProgressResponseBody. The static listeners map is a URL-keyed registry, filled
 * through register and unregister.
 */
package com.melverel.config.glide;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.log.Logger;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HeaderInterceptor implements Interceptor {


    /**
     * Keyed by the full URL string; registering again for the same URL replaces the earlier
     * listener.
     */
    static final Map<String, ProgressListener> listeners = new HashMap<>();

    private final String tag = HeaderInterceptor.class.getSimpleName();

    public static void register(String url, ProgressListener listener) {
        listeners.put(url, listener);
    }

    public static void unregister(String url) {
        listeners.remove(url);
    }


    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // The request runs first because the decision depends on the URL and the headers come from
        // the response.
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        HttpUrl httpUrl = request.url();
        if (httpUrl != null) {
            if (isForbiddenUrl(httpUrl.toString(), response.code())) {
                // The real response is closed before the substitute is returned, so its body is
                // not left open.
                response.close();
                return forbiddenResponse(request);
            } else {
                String url = httpUrl.toString();
                Headers headers = response.headers();
                Logger.log("headers intercept" + " url=" + httpUrl + " , head=" + headers.toMultimap().toString());
                // Stored under the complete URL, query included, so later calls to getHeaders must
                // pass the same string.
                ImageHeaderCache.getInstance().saveHeaders(url, headers.toMultimap());
                return response.newBuilder().body(new ProgressResponseBody(url, body)).build();
            }
        } else {
            return response;
        }
    }

    private Response forbiddenResponse(Request request) {
        // A 403 with an empty body; sentRequestAtMillis is -1 because this response was never sent
        // over the network.
        return new Response.Builder().request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(403)
                .message("Forbidden (image url is expired)")
                .body(Util.EMPTY_RESPONSE)
                .sentRequestAtMillis(-1L).receivedResponseAtMillis(System.currentTimeMillis())
                .build();
    }

    // Expired image urls are redirected to the error image
    private boolean isForbiddenUrl(String url, int responseCode) {
        // The response code is not consulted; the decision rests only on the URL text.
        if (TextUtils.isEmpty(url)) return false;
        return url.contains("/err/403.jpg");
    }


}
