/*
 * Holds the VideoEnabledWebView that registers it as its JavaScript interface.
 */
package com.main.world.circle.view;

class WebViewBridge {

    final VideoEnabledWebView webView;



    WebViewBridge(VideoEnabledWebView videoEnabledWebView) {
        webView = videoEnabledWebView;
    }

}
