/*
 * Static helpers for calling the service API. URL building delegates to HttpRequestHelper.
 * downloadFile and postBytes send NetRequests through the shared client with the session cookie, a
 * fixed user agent and an app_ver parameter. Of these, only postBytes first rewrites its URL for
 * the RC environment.
 */
package com.oblefen.androidclient.net;

import android.os.Build;

import com.main.common.component.base.HttpRequestHelper;
import com.main.common.utils.FileUtils;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.core.ClientHolder;
import com.melverel.net.model.NetRequest;
import com.melverel.core.api.Response;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 提供调用接口的基本能力
 */
public abstract class ApiRequest {

    /**
     * Built once when the class loads, so DiskApplication must already exist by then. Model and OS
     * release are URL-encoded; for example, model "Pixel 7" appears as "Pixel+7". The locale
     * language is read at load time and not refreshed later.
     */
    public static final String USER_AGENT = String.format("Mozilla/5.0 (%1$s; %2$s; %3$s;) CloudApp/%4$s", URLEncoder
            .encode(Build.MODEL), URLEncoder.encode(Build.VERSION.RELEASE), DiskApplication.getInstance().getResources()
            .getConfiguration().locale.getLanguage(), "26.1.0");

    /**
     * 根据方法名和请求参数获取url
     */
    public static String buildSignedUrl(String apiName, final HashMap<String, String> params, boolean needToken) {
        return HttpRequestHelper.getSignedUrl(apiName, params);
    }

    private static String applyRcHost(String apiUrl) {
        if (SettingUtil.getInstance().isRcEnvironment()) {
            apiUrl = apiUrl.replaceFirst("cloud.example", "cloud-rc.example");

            if (apiUrl.startsWith("https://")) {
                apiUrl = apiUrl.replaceFirst("https://", "http://");
            }
        }
        return apiUrl;
    }

    public static String buildSignedUrlWithFlags(String apiName, final HashMap<String, String> params, boolean needToken, boolean isLogin) {
        return HttpRequestHelper.getSignedUrlWithFlags(apiName, params, needToken, isLogin);
    }

    public static String buildSignedUrlDefault(String apiName, final HashMap<String, String> params) {
        return buildSignedUrl(apiName, params, true);
    }

    public static String buildUnsignedUrl(String apiName, final HashMap<String, String> params) {
        // Equivalent to buildUrlWithFlags with needToken and isLogin both false.
        return buildUrlWithFlags(apiName, params, false, false);
    }

    public static String buildUrlWithFlags(String apiName, final HashMap<String, String> params, boolean needToken, boolean isLogin) {
        return HttpRequestHelper.getUnsignedUrlWithFlags(apiName, params, needToken, isLogin);
    }

    public static String getSessionToken() {
        Account2 account = DiskApplication.getInstance().getAccount();
        // Returns an empty string when no account is signed in, so requests then carry an empty
        // cookie.
        return account != null ? account.getAccountCookie() : "";
    }

    public static String buildUrlWithoutToken(String apiName, final HashMap<String, String> params) {
        return buildSignedUrl(apiName, params, false);
    }

    /**
     * 根据方法名和请求参数下载文件
     *
     * @return 是否下载成功
     */
    public static boolean downloadFile(String apiName, final HashMap<String, String> params, final File file) {
        // apiName is used directly as the URL, without the RC rewrite that postBytes applies.
        NetRequest request = new NetRequest()
                .setFromClass(ApiRequest.class)
                .setUrl(apiName)
                .addParams(params)
                .setCookie(getSessionToken())
                .setUserAgent(USER_AGENT)
                .addParam("app_ver", "26.1.0");
        Response response = ClientHolder.getClient().get(request);
        // An unsuccessful response returns false without touching the file; otherwise the result
        // is whatever the file write reports.
        if (response.isSuccessful()) {
            return FileUtils.writeBytesToFile(file, response.getBytes());
        }
        return false;
    }

    /**
     * 根据方法名和请求参数以及请求内容提交post请求
     */
    public static String postBytes(String apiName, String body, String contentType) {
        apiName = applyRcHost(apiName);
        // body.getBytes() uses the platform default charset, which is UTF-8 on Android.
        NetRequest request = new NetRequest()
                .setFromClass(ApiRequest.class)
                .setUrl(apiName)
                .setBody(body.getBytes())
                .setContentType(contentType)
                .setCookie(getSessionToken())
                .setUserAgent(USER_AGENT)
                .addParam("app_ver", "26.1.0");
        // Returns the response body without checking whether the request succeeded.
        return ClientHolder.getClient().post(request).getBody();
    }

}
