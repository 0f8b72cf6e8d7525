/*
 * WebView that enables JavaScript whenever a chrome client is set, keeps that client if it is a
 * VideoChromeClient, and registers a WebViewBridge as _VideoEnabledWebView before the first load
 * through any of its four load methods. jsInterfaceAdded keeps the bridge from being registered
 * twice on one view.
 */
package com.main.world.circle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.common.log.Logger;

import java.util.Map;

public class VideoEnabledWebView extends WebView {
    private VideoChromeClient chromeClient;

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setWebChromeClient(WebChromeClient client) {
         // Enabled for any client, not only a VideoChromeClient.
         getSettings().setJavaScriptEnabled(true);
        if (client instanceof VideoChromeClient) {
            chromeClient = (VideoChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // Added before loading, because pages see an added interface only from the next load on.
        addJsInterface();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String
            historyUrl) {
        addJsInterface();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        addJsInterface();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        addJsInterface();
        super.loadUrl(url, additionalHttpHeaders);
    }

    private boolean jsInterfaceAdded = false;

    private void addJsInterface() {
         // Logs the flag on every load call.
         Logger.log(Boolean.valueOf(jsInterfaceAdded));
        if (!jsInterfaceAdded) {
            addJavascriptInterface(new WebViewBridge(this), "_VideoEnabledWebView");
            jsInterfaceAdded = true;
        }
    }

}
