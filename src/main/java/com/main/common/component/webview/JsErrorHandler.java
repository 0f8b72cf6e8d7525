/*
 * Backs the "app" object used by the bundled error pages: they can reload the URL that failed or
 * open the system wireless settings. CustomWebView stores the failing URL through setReloadUrl and
 * clears everything through release during destroy.
 */
package com.main.common.component.webview;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.main.common.utils.NetworkUtils;

class JsErrorHandler {

    private WebView webView;
    private String reloadUrl;

    public JsErrorHandler(WebView webView) {
        this.webView = webView;
    }

    public void setReloadUrl(String reloadUrl) {
        this.reloadUrl = reloadUrl;
    }

    public void release() {
        webView = null;
        reloadUrl = null;
    }

    /**
     * Bridge methods run off the UI thread, so the reload is posted to the view. It does nothing
     * without a stored URL or while the network is down.
     */
    @JavascriptInterface
    public void onErrorReload() {
        if (webView == null || TextUtils.isEmpty(reloadUrl)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(webView.getContext())) {
            return;
        }
        webView.post(this::reload);
    }

    private void reload() {
        if (webView == null)
            return;
        webView.loadUrl(reloadUrl);
    }

    /**
     * Starts the settings screen from the WebView's context.
     */
    @JavascriptInterface
    public void onErrorCheckNetwork() {
        if (webView == null)
            return;

        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        webView.getContext().startActivity(intent);
    }
}
