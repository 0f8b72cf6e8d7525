package com.melverel.core.http;

import com.oblefen.androidclient.network.SettingUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The debug proxy of the settings (debug_proxy, debug_proxy_host, debug_proxy_port): while it is on,
 * the app's HTTP clients send every request there, in plain http, with the host and path the request
 * names; while it is off they go direct, as before. Read at each request, so that a change applies at once.
 */
public final class DebugProxy {

    private DebugProxy() {
    }

    /** The proxy while it is set, else null. */
    public static Proxy proxy() {
        try {
            SettingUtil settings = SettingUtil.getInstance2();
            String host = settings.getDebugProxyHost();
            int port = settings.getDebugProxyPort();
            if (!settings.isDebugProxyEnabled() || host == null || host.isEmpty() || port <= 0) {
                return null;
            }
            return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** For OkHttp clients: the proxy while it is set, else a direct connection. */
    public static final ProxySelector SELECTOR = new ProxySelector() {
        @Override
        public List<Proxy> select(URI uri) {
            Proxy proxy = proxy();
            return Collections.singletonList(proxy == null ? Proxy.NO_PROXY : proxy);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        }
    };

    /** For OkHttp clients: while the proxy is set, an https request goes to it as http. */
    public static final Interceptor INTERCEPTOR = chain -> {
        Request request = chain.request();
        HttpUrl url = request.url();
        if (url.isHttps() && proxy() != null) {
            request = request.newBuilder().url(url.newBuilder().scheme("http").build()).build();
        }
        return chain.proceed(request);
    };

    /** For HttpURLConnection clients: opens the url through the proxy while it is set. */
    public static HttpURLConnection open(URL url) throws IOException {
        Proxy proxy = proxy();
        if (proxy == null) {
            return (HttpURLConnection) url.openConnection();
        }
        if ("https".equals(url.getProtocol())) {
            url = new URL("http", url.getHost(), url.getPort(), url.getFile());
        }
        return (HttpURLConnection) url.openConnection(proxy);
    }
}
