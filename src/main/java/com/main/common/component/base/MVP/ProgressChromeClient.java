/*
 * WebChromeClient built by WebViewController; progress changes only reach the superclass, and the
 * stored controller is not read.
 */
package com.main.common.component.base.MVP;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final WebViewController controller;

    ProgressChromeClient(WebViewController wrapper) {
        controller = wrapper;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
