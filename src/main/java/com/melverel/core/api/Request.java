/*
 * Describes one HTTP call (URL, method, headers, params, raw body, file parts, content type) plus
 * a retry counter that the client increments.
 */
package com.melverel.core.api;

import com.melverel.net.model.FilePart;

import java.util.LinkedHashMap;

public interface Request {

    String getTag();

    String getUrl();

    String getMethod();

    LinkedHashMap<String, String> getHeaders();

    LinkedHashMap<String, String> getParams();

    byte[] getBody();

    LinkedHashMap<String, FilePart> getFiles();

    String getContentType();

    boolean hasParams();

    boolean hasFiles();

    void incrementRetry();

    int getRetryCount();

}
