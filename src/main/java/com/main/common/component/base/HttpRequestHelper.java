/*
 * Builds a SyncApiRequest on the spot for each call, as an anonymous subclass whose getBaseUrl
 * returns the URL passed in, runs it with requestSync for GET or POST and returns getMessage() of
 * the result. The Map overloads copy their entries into a RequestParams and delegate to the
 * RequestParams overloads. The signed variants first copy the map, optionally add the user's token
 * and, for the signed form, a SHA-1 "sign" param, then use the Map GET path.
 */
package com.main.common.component.base;

import android.content.Context;
import android.text.TextUtils;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.HashUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 *  同步请求帮助类
 */
public class HttpRequestHelper {

    /**
     * Posts without encryption and passes limit unchanged to setRetryLimit.
     */
    public static String postRequest(final Context context, final String httpUrl, RequestParams params, int limit) {
        return postRequest(context, httpUrl, params, limit, false, false);
    }

    public static String postRequest(final Context context, final String baseUrl, RequestParams params, int limit, boolean encrypt, boolean debug) {
        // The URL is captured in a field of the anonymous subclass so that getBaseUrl returns this
        // call's URL.
        SyncApiRequest syncApiRequest = new SyncApiRequest(params, context) {

            private final String requestUrl = baseUrl;


            @Override
            public String getBaseUrl() {
                return requestUrl;
            }
        };
        syncApiRequest.setRetryLimit(limit);
        // Encryption is on only when encrypt is true and either debug is true or the settings'
        // debug-encrypt switch is on; for example encrypt=true, debug=false with the switch off
        // sends the request unencrypted.
        syncApiRequest.setUseEncryption(encrypt && (debug || SettingUtil.getInstance2().isDebugEncryptInterface()));


        // The result is the response text of the finished request, not a parsed
        // object.
        return syncApiRequest.requestSync(HttpMethod.Post).getMessage();
    }


    /**
     * Same as the five-argument GET with parsing kept and no encryption.
     */
    public static String getRequest(final String baseUrl, RequestParams params) {
        return getRequest(baseUrl, params, false,
                false, false);
    }

    /**
     * Uses the application instance as context, never encrypts, and sets no retry limit, unlike
     * the POST path.
     */
    public static String getRequest(final String baseUrl, RequestParams params, boolean skipParse) {

        SyncApiRequest request = new SyncApiRequest(params, DiskApplication.getInstance()) {
            private final String apiUrl = baseUrl;

            @Override
            public String getBaseUrl() {
                return apiUrl;
            }
        };
        request.setUseEncryption(false);
        request.setSkipParse(skipParse);
        return request.requestSync(HttpMethod.Get).getMessage();

    }

    /**
     * skipParse goes straight to setSkipParse; the encryption rule matches the one in the POST
     * form above.
     */
    public static String getRequest(final String baseUrl, RequestParams params, boolean skipParse, boolean useEncrypt, boolean debug) {
        SyncApiRequest syncApiRequest = new SyncApiRequest(params, DiskApplication.getInstance()) {
            private final String requestUrl = baseUrl;

            @Override
            public String getBaseUrl() {
                return requestUrl;
            }
        };

        syncApiRequest.setUseEncryption(useEncrypt && (debug ||
                SettingUtil.getInstance2().isDebugEncryptInterface()));
        syncApiRequest.setSkipParse(skipParse);
        return syncApiRequest.requestSync(HttpMethod.Get).getMessage();
    }


    public static String getRequest(String url, Map<String, String> params) {
        return getRequest(url, params, false, false);
    }

    public static String getRequest(String url, Map<String, String> params, boolean useEncrypt, boolean debug) {
        RequestParams requestParams = new RequestParams();
        // A null or empty map yields an empty RequestParams, and the request still goes out.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                requestParams.put(param.getKey(), param.getValue());
            }
        }

        return getRequest(url, requestParams, false, useEncrypt, debug);
    }

    /**
     * Uses the application instance as context.
     */
    public static String postRequest(String url, Map<String, String> params) {
        return postRequest(DiskApplication.getInstance(), url, params);
    }

    public static String postRequest(String url, Map<String, String> params, boolean useEncrypt, boolean debug) {
        return postRequest(DiskApplication.getInstance(), url, params, useEncrypt, debug);
    }

    public static String postRequest(Context context, String url, Map<String, String> params) {
        return postRequest(context, url, params, false, false);
    }

    public static String postRequest(Context context, String url, Map<String, String> params, boolean useEncrypt, boolean debug) {
        RequestParams requestParams = new RequestParams();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                requestParams.put(param.getKey(), param.getValue());
            }
        }

        // The Map overloads always pass a retry limit of 0.
        return postRequest(context, url, requestParams, 0, useEncrypt, debug);

    }

    /**
     * GETs the api with the params (URL-encoded by the request base, which also sends the
     * signed-in user's id and session cookie) and returns the reply's body, or null when the
     * request failed. The callers (net.ApiRequest's build*Url) read the result as the server's
     * JSON answer. With needToken the user's token goes along as "token"; isLogin changes
     * nothing here: the session of a signed-in user is always sent.
     */
    public static String getUnsignedUrlWithFlags(String apiUrl, HashMap<String, String> params, boolean needToken, boolean isLogin) {
        return getRequest(apiUrl, withToken(params, needToken));
    }

    /**
     * As {@link #getUnsignedUrlWithFlags}, plus a "sign" param: the hex SHA-1 of the query alone
     * (the params sorted by name, joined as name=value with '&'). No secret key goes into it.
     */
    public static String getSignedUrlWithFlags(String apiUrl, HashMap<String, String> params, boolean needToken, boolean isLogin) {
        HashMap<String, String> query = withToken(params, needToken);
        // The sign is computed after the token is added and before "sign" itself is put, so it
        // covers the token but not itself; {b=2,a=1} with token t signs "a=1&b=2&token=t".
        query.put("sign", HashUtils.sha1(sortedQuery(query)));
        return getRequest(apiUrl, query);
    }

    /** {@link #getSignedUrlWithFlags} with the user's token. */
    public static String getSignedUrl(String apiUrl, HashMap<String, String> params) {
        return getSignedUrlWithFlags(apiUrl, params, true, true);
    }

    private static HashMap<String, String> withToken(HashMap<String, String> params, boolean needToken) {
        // Works on a copy so the caller's map never gains token or sign; null params give an empty
        // map.
        HashMap<String, String> query = params == null ? new HashMap<>() : new HashMap<>(params);
        if (needToken) {
            String token = AccountManager2.getUserToken();
            // A null or empty token is left out instead of being sent as an empty value.
            if (!TextUtils.isEmpty(token)) {
                query.put("token", token);
            }
        }
        return query;
    }

    private static String sortedQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in case-sensitive String order, so "B" comes before "a"; a null key
        // in the HashMap would make this copy throw.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Null values become empty strings, so {a=null} contributes "a="; values are joined
            // raw, without URL-encoding.
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }
}
