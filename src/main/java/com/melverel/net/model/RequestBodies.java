package com.melverel.net.model;

import android.text.TextUtils;

import com.melverel.core.api.Request;

import e.af;
import e.ag;
import e.ah;
import e.aq;
import e.w;
import e.x;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestBodies {

    public static String urlEncode(String input) {
        try {
            // Form-style encoding, so spaces become "+". The input is returned unchanged only if
            // UTF-8 is unsupported.
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return input;
    }

    public static String buildUrl(String baseUrl, HashMap<String, String> params) {
        if (TextUtils.isEmpty(baseUrl) || params == null || params.isEmpty()) {
            return baseUrl;
        }
        StringBuilder sb = new StringBuilder(baseUrl);
        if (!baseUrl.contains("?")) {
            sb.append("?");
        }
        if (baseUrl.contains("=")) {
            // the url already carries parameters
            sb.append("&");
        }
        for (Map.Entry<String, String> pair : params.entrySet()) {
            sb.append(urlEncode(pair.getKey()));
            sb.append("=");
            sb.append(urlEncode(pair.getValue()));
            sb.append("&");
        }

        // Removes the separator left by the last pair.
        if (sb.charAt(sb.length() - 1) == '&') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public static aq toRequestBody(Request request) {
        aq newRequest = null;
        // A raw body takes precedence: params and files are ignored whenever a body is set.
        if (request.getBody() != null) {
            newRequest = aq.a(
                    af.b(request.getContentType()),
                    request.getBody());
        } else {
            //判断是否有文件
            if (request.hasFiles()) {
                ah builder = new ah();
                builder.a(ag.e_3);
                //添加表单参数
                if (request.hasParams()) {
                    LinkedHashMap<String, String> params = request.getParams();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        builder.a(param.getKey(), param.getValue());
                    }
                }
                //添加文件
                LinkedHashMap<String, FilePart> files = request.getFiles();
                for (Map.Entry<String, FilePart> filePart : files.entrySet()) {
                    FilePart fileWrapper = filePart.getValue();
                    builder.a(filePart.getKey(), fileWrapper.getCustomFileName(), aq.a(af.b(fileWrapper.getContentType()), fileWrapper.getFile()));
                }
                newRequest = builder.a();
            } else {
                // Returns null when there are neither files nor params, so callers must accept a
                // request with no body.
                w formBody = buildFormBody(request.getParams());
                newRequest = formBody;
            }
        }

        return newRequest;
    }

    private static w buildFormBody(HashMap<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        x formBodyBuilder = new x();
        for (Map.Entry<String, String> pair : map.entrySet()) {
            formBodyBuilder.a(pair.getKey(), pair.getValue());
        }
        return formBodyBuilder.a();
    }

}
