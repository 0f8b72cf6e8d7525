/*
 * A WebView that turns JavaScript on whenever a chrome client is set and keeps that client when it
 * is a VideoChromeClient. Before the first load through any of its four load overrides, it
 * registers an object under the name _VideoEnabledWebView. interfaceInjected makes that
 * registration happen once per instance.
 */
package com.oblefen.androidclient.circle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

public class VideoEnabledWebView extends WebView {

    private VideoChromeClient chromeClient;
    private boolean interfaceInjected = false;

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        getSettings().setJavaScriptEnabled(true);
        // Any other client type leaves chromeClient as it was, including a VideoChromeClient set
        // earlier.
        if (client instanceof VideoChromeClient)
            chromeClient = (VideoChromeClient) client;
        super.setWebChromeClient(client);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // Registration comes before the super call, so the interface is already present when this
        // load begins.
        injectJsInterface();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        injectJsInterface();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        injectJsInterface();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        injectJsInterface();
        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * The registered object declares no methods, so page scripts can see the name but have nothing
     * to call on it.
     */
    private void injectJsInterface() {
        System.out.println(interfaceInjected);
        if (!interfaceInjected) {
            addJavascriptInterface(new Object() {}, "_VideoEnabledWebView");
            interfaceInjected = true;
        }
    }
}
