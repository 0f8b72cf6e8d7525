package com.melverel.core.http;

import e.ad;
import e.ae;
import e.ar;

import java.io.IOException;

public class RequestInterceptor implements ad {
    final HttpClientImpl client;

    public RequestInterceptor(HttpClientImpl client) {
        this.client = client;
    }

    @Override
    public ar a(ae chain) throws IOException {
        ar res = null;
        try {
            res = chain.a(chain.a());
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
        return (res);
    }


}
