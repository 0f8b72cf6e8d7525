/*
 * Sends the dispatch and setup requests through ApiRequest. postToDispatcher appends the signed
 * parameters as a URL-encoded query string, posts the form fields, and for one particular target
 * value also appends the device model as foldername. initEndpoints fetches endpoint and token URL
 * settings and stores the non-empty ones in SettingUtil, catching any failure.
 */
package com.main.common.component.upload.dispatch.request;

import android.os.Build;
import android.text.TextUtils;

import com.android.jni.ec115;
import com.common.log.Logger;
import com.main.common.utils.UrlUtils2;
import com.oblefen.androidclient.net.ApiRequest;
import com.oblefen.androidclient.network.SettingUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分配服务器客户端
 */
public class UploadServerClient {

    private static ec115 jniClient = new ec115();

    /**
     * 请求分配可用的上传服务器
     *
     * @param url       请求地址
     * @param params    请求参数
     * @param jniParams POST参数
     * @throws UnsupportedEncodingException
     */
    public static String postToDispatcher(String url, Map<String, String> params, HashMap<String, String> jniParams) throws UnsupportedEncodingException {
        String target = jniParams.get("target");
        StringBuilder builder = new StringBuilder(url);
        // Values are UTF-8 encoded but keys are not, and the trailing & is removed after the loop,
        // e.g. {t=1, token=a b} gives ?t=1&token=a+b in HashMap iteration order.
        if (params != null && !params.isEmpty()) {
            builder.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                builder.append("&");
            }
            builder.deleteCharAt(builder.length() - 1);
        }
        String nUrl = builder.toString();
        // The model name has its spaces removed before encoding, so "AB 1" is sent as AB1, and it
        // is encoded with the platform default charset.
        if ("U_3_-7".equals(target)) {
            String model = Build.MODEL;
            model = model.replaceAll(" ", "");
            nUrl = nUrl + "&foldername=" + URLEncoder.encode(model);
        }
        Logger.debug("request upload", "请求调度分配服务器 doPost: Url: " + nUrl);
        String json = ApiRequest.buildUrlWithFlags(nUrl, jniParams, true, true);
        Logger.debug("request upload", "请求调度分配服务器 json: [" + json + "]");
        return json;
    }

    /**
     * 获取所需要的一些固定参数
     */
    public static void initEndpoints() {
        try {
            String url = "https://uplb.cloud.example/3.0/getuploadinfo.php";
            url = UrlUtils2.buildUrl(url);
            Logger.debug("request upload", "初始化 doPost: requestUrl: " + url);
            HashMap<String, String> jniParams = new HashMap<String, String>();

            // Sends an empty form map; any network or parse error is caught below, and the stored
            // settings are then left as they were.
            String json = ApiRequest.buildSignedUrlWithFlags(url, jniParams, true, true);
            Logger.debug("request upload", "初始化 json: [" + json + "]");
            JSONObject jsonObject = new JSONObject(json);
            String endpoint = jsonObject.optString("endpoint");
            String get_token_url = jsonObject.optString("gettokenurl");
            // Each setting is written only when present and non-empty, so a partial reply updates
            // just that one value.
            if (!TextUtils.isEmpty(endpoint)) {
                SettingUtil.getInstance2().setOssEndpoint(endpoint);
            }
            if (!TextUtils.isEmpty(get_token_url)) {
                SettingUtil.getInstance2().setOssGettokenUrl(get_token_url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
