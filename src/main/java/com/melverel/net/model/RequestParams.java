package com.melverel.net.model;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The parameters of one API request: text values in the order they were put, and files to upload.
 */
public class RequestParams {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private final LinkedHashMap<String, FilePart> files = new LinkedHashMap<>();

    public RequestParams() {
    }

    public RequestParams(Map<String, String> source) {
        if (source != null) {
            params.putAll(source);
        }
    }

    public RequestParams(RequestParams source) {
        if (source != null) {
            params.putAll(source.params);
            files.putAll(source.files);
        }
    }

    /** Puts a value as its text; a null value leaves the key out. */
    public RequestParams put(String key, Object value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public RequestParams put(String key, String value) {
        return put(key, (Object) value);
    }

    public RequestParams putString(String key, String value) {
        return put(key, (Object) value);
    }

    public RequestParams putInt(String key, int value) {
        return put(key, (Object) value);
    }

    public RequestParams putLong(String key, long value) {
        return put(key, (Object) value);
    }

    public RequestParams putDouble(String key, double value) {
        return put(key, (Object) value);
    }

    public RequestParams putFile(String key, File file, String contentType, String fileName) {
        files.put(key, new FilePart(file, contentType, fileName));
        return this;
    }

    public String get(String key) {
        return params.get(key);
    }

    public boolean has(String key) {
        return params.containsKey(key);
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public boolean containsKey(String key) {
        return params.containsKey(key);
    }

    public void remove(String key) {
        params.remove(key);
    }

    public boolean isEmpty() {
        return params.isEmpty() && files.isEmpty();
    }

    public Set<Map.Entry<String, String>> entrySet() {
        return params.entrySet();
    }

    public LinkedHashMap<String, String> getParams() {
        return params;
    }

    public LinkedHashMap<String, FilePart> getFiles() {
        return files;
    }

    /**
     * The text parameters as a URL-encoded query string ("a=1&b=2"), in the order they were put.
     * Requests use it as the cache key suffix and as the input of the encrypted k_ec parameter.
     */
    public String getSalt() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    @Override
    public String toString() {
        return getSalt();
    }
}
