/*
 * Watches WebView page loads for a controller whose timer, intercept prefixes and handler it
 * shares. Each page start replaces the controller's timer with a fresh one that schedules a
 * timeout task, and a page finish cancels it. Load errors go straight to the controller's failure
 * callback. Navigations starting with an intercept prefix are posted to the handler instead of
 * being loaded.
 */
package com.unionpay.mobile.android.webview;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

final class PageTimeoutClient extends WebViewClient {
    final WebLoadController controller;

    /* synthetic */ PageTimeoutClient(WebLoadController controller, byte unused) {
        this(controller);
    }

    private PageTimeoutClient(WebLoadController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Cancelling and purging stops the pending timeout task from running once the page has
        // finished.
        this.controller.timer.cancel();
        this.controller.timer.purge();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Page load is treated as failed if it does not finish within 30 seconds
        if(this.controller.timer != null) {
            // Cancelling the previous timer first keeps only one timeout pending when a new load
            // starts before the last one finished.
            this.controller.timer.cancel();
        }
        this.controller.timer = new Timer();
        PageTimeoutTask timeoutTask = new PageTimeoutTask(this);
        this.controller.timer.schedule(timeoutTask, 30000L);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.controller.onLoadFailed();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String currentUrl = null;
        // Prefixes are checked in list order and the first match wins; a null or empty list or url
        // skips the scan.
        if(this.controller.interceptPrefixes != null && this.controller.interceptPrefixes.size() != 0 && url != null && url.length() > 0) {
            for(int i = 0; this.controller.interceptPrefixes != null && i < this.controller.interceptPrefixes.size(); i = i + 1) {
                if(url.startsWith(((String)this.controller.interceptPrefixes.get(i)))) {
                    currentUrl = ((String)this.controller.interceptPrefixes.get(i));
                    break;
                }
            }
        }

        // URLs matching an intercept prefix are handed to the controller's handler instead of loading
        if(currentUrl != null) {
            // Message code 4 carries the full url as its obj, not the matched prefix.
            Message message = this.controller.handler.obtainMessage(4);
            message.obj = url;
            this.controller.handler.sendMessage(message);
        }
        else {
            view.loadUrl(url);
        }

        // Returning true means WebView never loads the url itself; loading happens only through
        // loadUrl above.
        return true;
    }
}
