/*
 * WebViewClient that switches the controller's container and WebView visibility during a page load
 * and forwards start and finish events to its WebViewCallback. On start the container is hidden
 * and the WebView shown, and on finish the container reappears 500 ms later. A main-frame error
 * through the newer callback, or any error through the older one, hides both views. Container and
 * callback are read directly from the WebViewController it was built with.
 */
package com.main.common.component.base.MVP;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.main.life.diary.util.DiaryUtils;

class PageWebViewClient extends WebViewClient {
    final WebViewController controller;

    PageWebViewClient(WebViewController wrapper) {
        controller = wrapper;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (controller.container != null) {
            controller.container.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }

        if (controller.callback != null) {
            controller.callback.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (controller.container != null) {
            // Keeps the container hidden for 500 ms after the load. showContainer accepts the Long
            // that runDelayed passes and ignores it.
            DiaryUtils.runDelayed(500, this::showContainer);
        }


        if (controller.callback != null) {
            controller.callback.onPageFinished();
        }
    }

    private void showContainer(Long aLong) {
        controller.container.setVisibility(View.VISIBLE);

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // Only main-frame failures hide the views; errors on subresources such as images leave the
        // page showing.
        if (request.isForMainFrame() && controller.container != null) {
            controller.container.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        if (controller.callback != null) {

        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (controller.callback != null) {

        }

        if (controller.container != null) {
            view.setVisibility(View.GONE);
            controller.container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        DiaryUtils.reserved("", " oldScale " + oldScale + " newScale " + newScale);
    }
}
