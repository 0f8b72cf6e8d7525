/*
 * Holds a mutable HTTP request description, built through chained setters that each return this,
 * and exposes it through the core Request interface. RequestBodies reads the body, params, files
 * and content type to build the OkHttp body; the raw body takes precedence over files, and files
 * over plain params. Headers and params are insertion-ordered maps created with the object, while
 * the file map is created only when files are first added. Retry counting is driven by the caller
 * through incrementRetry. toString renders a curl-style command for debug output.
 */
package com.melverel.net.model;

import android.text.TextUtils;

import com.melverel.core.api.Request;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NetRequest implements Request {

    private String url;

    /**
     * Starts at 0 and changes only through incrementRetry; nothing here caps it.
     */
    private int retryCount = 0;

    private String method;

    /**
     * Insertion order is kept, which sets the order of form fields and of the params in the curl
     * text.
     */
    private LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    private LinkedHashMap<String, String> params = new LinkedHashMap<>();

    /**
     * Stays null until addFiles receives a non-empty map, so getFiles can return null; callers
     * check hasFiles first, as RequestBodies does.
     */
    private LinkedHashMap<String, FilePart> files;

    private String contentType;

    /**
     * When non-null, RequestBodies sends this as the whole body and ignores params and files.
     */
    private byte[] body;

    private String tag;

    /**
     * Holds the fully qualified class name from setFromClass; only toString reads it.
     */
    private String fromClass;

    @Override
    public String getTag() {
        return tag;
    }

    public NetRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public NetRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public NetRequest setCookie(String cookie) {
        // A null or empty cookie is ignored and any earlier Cookie header stays; a non-empty one
        // replaces it.
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        return this;
    }

    public NetRequest setUserAgent(String ua) {
        if (!TextUtils.isEmpty(ua)) {
            headers.put("User-Agent", ua);
        }
        return this;
    }

    public NetRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * 添加表单参数
     */
    public NetRequest addParam(String key, String value) {
        // Both key and value must be non-empty, so a param with an empty value is dropped
        // silently. Re-adding a key replaces its value but keeps its original position in the map.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    public NetRequest addParams(AbstractMap<String, String> params) {
        // Copies entries as they are, without the per-entry emptiness check that addParam applies.
        if (params != null && !params.isEmpty()) {
            this.params.putAll(params);
        }
        return this;
    }

    public NetRequest setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public NetRequest setBody(byte[] body) {
        this.body = body;
        return this;
    }

    public NetRequest addFiles(AbstractMap<String, FilePart> files) {
        if (files != null && !files.isEmpty()) {
            if (this.files == null) {
                this.files = new LinkedHashMap<>();
            }
            // A key that is already present is replaced by the later FilePart.
            this.files.putAll(files);
        }
        return this;
    }

    public NetRequest setFromClass(Class<?> fromClass) {
        // A null class throws NullPointerException here.
        this.fromClass = fromClass.getName();
        return this;
    }

    @Override
    public boolean hasParams() {
        return params != null && !params.isEmpty();
    }

    @Override
    public boolean hasFiles() {
        return files != null && !files.isEmpty();
    }

    @Override
    public void incrementRetry() {
        retryCount++;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getContentType() {
        if (TextUtils.isEmpty(contentType)) {
            // Default used when no type was set; RequestBodies parses it as the media type of a
            // raw body.
            return "application/x-www-form-urlencoded; charset=utf-8";
        }
        return contentType;
    }

    @Override
    public LinkedHashMap<String, String> getHeaders() {
        // Returns the live map, so changes made by the caller alter this request.
        return headers;
    }

    @Override
    public LinkedHashMap<String, String> getParams() {
        return params;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public LinkedHashMap<String, FilePart> getFiles() {
        return files;
    }

    private String getSourceLocation() {
        // Keeps the last dot-separated segment, for example "com.example.Foo" becomes
        // "(Foo.java:5)"; with no class set, the result is an empty string.
        if (fromClass != null) {
            String[] classes = fromClass.split("\\.");
            if (classes.length > 0) {
                return "(" + classes[classes.length - 1] + ".java:5)";
            }
        }
        return "";
    }

    @Override
    public String toString() {
        String curl = "";
        // The curl text is built only when params exist; otherwise the output holds only the class
        // and retry count.
        if (params.size() > 0) {
            // GET puts URL-encoded params into the URL through buildUrl; any other method,
            // including null, is rendered as a POST with the params unencoded in --data.
            if ("GET".equals(method)) {
                curl = new StringBuffer()
                        .append("curl -X GET ")
                        .append("\"")
                        .append(RequestBodies.buildUrl(url, params))
                        .append("\"")
                        .append(" -H ")
                        .append("\"Cookie: ")
                        .append(headers.get("Cookie"))
                        .append("\" ")
                        .append(" -H ")
                        .append("\"User-Agent:")
                        .append(headers.get("User-Agent"))
                        .append("\" ")
                        .append(" -H ")
                        .append("\"Accept-Language: zh-Hans, zh-Hant, en-us\"")
                        .append(" --compressed \n")
                        .toString();
            } else {
                Set<Map.Entry<String, String>> entries = params.entrySet();
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : entries) {
                    sb.append(entry.getKey());
                    sb.append("=");
                    sb.append(entry.getValue());
                    sb.append("&");
                }
                // Cuts the trailing '&'; params is non-empty here, so one is always present, for
                // example "a=1&b=2&" becomes "a=1&b=2".
                String data = sb.toString().substring(0, sb.length() - 1);
                curl = new StringBuffer()
                        .append("curl -X POST ")
                        .append("\"")
                        .append(url)
                        .append("\" ")
                        .append(" -H ")
                        .append("\"Cookie: ")
                        .append(headers.get("Cookie"))
                        .append("\" ")
                        .append(" -H ")
                        .append("\"User-Agent:")
                        .append(headers.get("User-Agent"))
                        .append("\" ")
                        .append(" -H ")
                        .append("\"Accept-Language: zh-Hans, zh-Hant, en-us\"")
                        .append(" --data \"")
                        .append(data)
                        .append("\"")
                        .append(" --compressed \n")
                        .toString();
            }
        }
        return "NetRequest{" +
                " fromClass='" + fromClass + getSourceLocation() + '\'' +
                ", retry=" + retryCount + "\n" +
                curl +
                '}' + '\'';
    }
}
