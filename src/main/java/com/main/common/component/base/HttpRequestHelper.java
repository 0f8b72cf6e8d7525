package com.main.common.component.base;

import android.content.Context;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;

import java.util.Map;

/**
 *  同步请求帮助类
 */
public class HttpRequestHelper {

    public static String postRequest(final Context context, final String httpUrl, RequestParams params, int limit) {
        // Defaults are no encryption and no debug override.
        return postRequest(context, httpUrl, params, limit, false, false);
    }

    public static String postRequest(final Context context, final String baseUrl, RequestParams params, int limit, boolean encrypt, boolean debug) {
        SyncApiRequest syncApiRequest = new SyncApiRequest(params, context) {

            private final String requestUrl = baseUrl;


            @Override
            public String getBaseUrl() {
                return requestUrl;
            }
        };
        syncApiRequest.setRetryLimit(limit);
        // Encryption needs encrypt plus either debug or the encrypt-interface debug setting.
        syncApiRequest.setUseEncryption(encrypt && (debug || SettingUtil.getInstance2().isDebugEncryptInterface()));


        // The result is the response text of the finished request, not a parsed
        // object.
        return syncApiRequest.requestSync(HttpMethod.Post).getMessage();
    }


    public static String getRequest(final String baseUrl, RequestParams params) {
        return getRequest(baseUrl, params, false,
                false, false);
    }

    public static String getRequest(final String baseUrl, RequestParams params, boolean skipParse) {

        SyncApiRequest request = new SyncApiRequest(params, DiskApplication.getInstance()) {
            private final String apiUrl = baseUrl;

            @Override
            public String getBaseUrl() {
                return apiUrl;
            }
        };
        // This overload never encrypts, whatever the settings say.
        request.setUseEncryption(false);
        request.setSkipParse(skipParse);
        return request.requestSync(HttpMethod.Get).getMessage();

    }

    public static String getRequest(final String baseUrl, RequestParams params, boolean skipParse, boolean useEncrypt, boolean debug) {
        SyncApiRequest syncApiRequest = new SyncApiRequest(params, DiskApplication.getInstance()) {
            private final String requestUrl = baseUrl;

            @Override
            public String getBaseUrl() {
                return requestUrl;
            }
        };

        // Same encryption rule as postRequest: asked for, and debug or the debug setting on.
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
        // Null or empty maps send the request with no parameters.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                requestParams.put(param.getKey(), param.getValue());
            }
        }

        return getRequest(url, requestParams, false, useEncrypt, debug);
    }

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

        // A retry limit of 0 is passed for map-based posts.
        return postRequest(context, url, requestParams, 0, useEncrypt, debug);

    }


}
