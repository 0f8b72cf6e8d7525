/*
 * Turns a core Request into an OkHttp RequestBody and builds query-string URLs. toRequestBody
 * picks the first that applies: a raw body, then a multipart form when files exist, then a
 * url-encoded form from the params. buildUrl is also used by NetRequest.toString for GET requests.
 */
package com.melverel.net.model;

import android.text.TextUtils;

import com.melverel.core.api.Request;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestBodies {

    /**
     * Uses form encoding, so a space becomes "+". If UTF-8 were unsupported, the input would be
     * returned unchanged.
     */
    public static String urlEncode(String input) {
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return input;
    }

    public static String buildUrl(String baseUrl, HashMap<String, String> params) {
        // A null or empty base URL, or no params, returns the base URL unchanged.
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

        // Removes the '&' left after the last pair; params is non-empty here, so one is always
        // there.
        if (sb.charAt(sb.length() - 1) == '&') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public static RequestBody toRequestBody(Request request) {
        RequestBody newRequest = null;
        if (request.getBody() != null) {
            // The raw body wins, and params and files are not sent; the type comes from
            // getContentType, which has a form-encoded default.
            newRequest = RequestBody.create(
                    MediaType.parse(request.getContentType()),
                    request.getBody());
        } else {
            //判断是否有文件
            if (request.hasFiles()) {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                //添加表单参数
                if (request.hasParams()) {
                    LinkedHashMap<String, String> params = request.getParams();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        builder.addFormDataPart(param.getKey(), param.getValue());
                    }
                }
                //添加文件
                LinkedHashMap<String, FilePart> files = request.getFiles();
                for (Map.Entry<String, FilePart> filePart : files.entrySet()) {
                    FilePart fileWrapper = filePart.getValue();
                    // The part name is the map key, and the filename comes from getCustomFileName,
                    // which falls back to the file's own name.
                    builder.addFormDataPart(filePart.getKey(), fileWrapper.getCustomFileName(), RequestBody.create(MediaType.parse(fileWrapper.getContentType()), fileWrapper.getFile()));
                }
                newRequest = builder.build();
            } else {
                // With no body, no files and no params, buildFormBody returns null, so
                // toRequestBody returns null.
                FormBody formBody = buildFormBody(request.getParams());
                newRequest = formBody;
            }
        }

        return newRequest;
    }

    private static FormBody buildFormBody(HashMap<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> pair : map.entrySet()) {
            // FormBody.Builder url-encodes keys and values itself, so they are passed raw.
            formBodyBuilder.add(pair.getKey(), pair.getValue());
        }
        return formBodyBuilder.build();
    }

}
