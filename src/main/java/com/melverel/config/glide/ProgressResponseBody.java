/*
 * Wraps an OkHttp ResponseBody so that reads report download progress. Type and length come from
 * the wrapped body, and source() adds a ProgressSource that notifies the listener registered for
 * the URL.
 */
package com.melverel.config.glide;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

/**
 * 下载包装类
 */
public class ProgressResponseBody extends ResponseBody {
    ResponseBody body;
    ProgressListener listener;
    private BufferedSource source;

    public ProgressResponseBody(String url, ResponseBody responseBody) {
        this.body = responseBody;
        // The listener is looked up only once; if the URL has no entry it stays null and progress
        // is only logged.
        this.listener = HeaderInterceptor.listeners.get(url);
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            //包装完成的BufferedSource
            source = Okio.buffer(new ProgressSource(this,body.source()));
        }
        return source;
    }

}
