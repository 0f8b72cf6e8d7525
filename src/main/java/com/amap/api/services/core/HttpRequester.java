/*
 * Turns an HttpRequest into the response body bytes. execute and executeLogged both go through
 * dispatch, which validates the request with checkRequest and hands its URLs, headers, params,
 * entity, timeouts and proxy to a new HttpSender. Any failure other than ConfigException comes
 * back out as a generic ConfigException, so callers deal with one exception type.
 */
package com.amap.api.services.core;

import java.net.Proxy;

public class HttpRequester {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static HttpRequester instance;
    public static String baseUrl = "";
    public static int errorCode = 0;

    public static HttpRequester getInstance() {
        if (instance == null) {
            instance = new HttpRequester();
        }
        return instance;
    }

    /**
     * Passes true as the reuse flag to HttpSender, and returns null when dispatch gives no
     * response.
     */
    public byte[] execute(HttpRequest params) throws ConfigException {
        byte[] result = null;
        HttpResponse response;
        try {
            response = dispatch(params, true);
        } catch (ConfigException pException) {
            throw pException;
        } catch (Throwable throwable) {
            throw new ConfigException("未知的错误");
        }
        if (response != null) {
            result = response.body;
        }
        return result;
    }

    /**
     * Works like execute but passes false as the reuse flag, and records unexpected throwables
     * through ErrorLog before converting them.
     */
    public byte[] executeLogged(HttpRequest params) throws ConfigException {
        byte[] result = null;
        HttpResponse response;
        try {
            response = dispatch(params, false);
        } catch (ConfigException pException) {
            throw pException;
        } catch (Throwable throwable) {
            ErrorLog.log(throwable, "bm", "msp");
            throw new ConfigException("未知的错误");
        }
        if (response != null) {
            result = response.body;
        }
        return result;
    }

    /**
     * Rejects a null request, or one whose getUrl is null or empty; the other URL accessors
     * dispatch uses are not checked here.
     */
    protected void checkRequest(HttpRequest requester) throws ConfigException {
        if (requester == null) {
            throw new ConfigException("requeust is null");
        } else if (requester.getUrl() == null || "".equals(requester.getUrl())) {
            throw new ConfigException("request url is empty");
        }
    }

    public HttpResponse dispatch(HttpRequest requester, boolean isReuse) throws ConfigException {
        try {
            checkRequest(requester);
            Proxy proxy = requester.proxy == null ? null : requester.proxy;
            // A new sender is built for every call, so the timeouts and proxy come from this
            // request alone.
            return new HttpSender(requester.connectTimeout, requester.readTimeout, proxy, isReuse).send(requester.getFullUrl(), requester.getIpUrl(), requester.getHostName(), requester.getHeaders(), requester.getParams(), requester.getEntity());
        } catch (ConfigException pException) {
            throw pException;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            throw new ConfigException("未知的错误");
        }
    }
}
