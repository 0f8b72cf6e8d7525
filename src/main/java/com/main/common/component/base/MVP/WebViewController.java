/*
 * Creates a CustomWebView inside a container, loads a URL and turns touches into tap and
 * long-press callbacks. The constructor reports an error for an empty URL, and otherwise signals
 * loading start and calls loadUrl. loadUrl replaces any earlier WebView and installs the listeners
 * and both client classes. onTouch posts PendingClickRunnable after the double-tap timeout for a
 * short, still tap, and the next touch-down removes it. The client classes share callback,
 * container, cancelled and isDoubleTap.
 */
package com.main.common.component.base.MVP;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;

import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.WebViewUtils;
import com.main.partner.message.helper.ImageUrlHelper;

import java.io.File;

public class WebViewController {
    private Context context;
    Handler handler;
    private String url;
    private CustomWebView webView;
    WebViewCallback callback;
    ViewGroup container;


    long downTime;
    long upTime;
    int upX;
    int upY;
    int downX;
    int downY;
    boolean isDoubleTap = false;
    boolean cancelled = false;

    /**
     * One instance is reused for every post, so removeCallbacks can find and cancel a pending tap.
     */
    private final Runnable pendingClickRunnable = new PendingClickRunnable(this);
    private int touchSlop;


    WebViewController(WebViewBuilder builder) {
        this.context = builder.context;
        this.container = builder.container;
        this.url = builder.url;
        this.callback = builder.callback;
        // For a null or empty URL no WebView or handler is created, so onResume, onPause and
        // onDestroy find nothing to act on.
        if (TextUtils.isEmpty(url)) {
            //防止空指针
            if (callback != null) {
                callback.onError("链接不存在", true);
            }
        } else {
            if (callback != null) {
                callback.onLoadingStart();
            }

            loadUrl(url);
        }
    }


    public void onResume() {
        if (webView != null) {
            webView.resumeWebView();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.pauseWebView();
        }
    }

    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }

        if (handler != null) {
            handler.removeCallbacks(pendingClickRunnable);
        }
    }


    public void loadUrl(String requestUrl) {
        if (!isLocalUrl(requestUrl)) {
            String imageUrl = ImageUrlHelper.getImageUrl(requestUrl, requestUrl);
            requestUrl = TextUtils.isEmpty(imageUrl) ? requestUrl : imageUrl;
        } else {
            if (!requestUrl.startsWith("file://")) {
                requestUrl = "file://" + requestUrl;
            }
        }

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Bound to the calling thread's Looper, so loadUrl needs a thread with a Looper; pending
        // clicks are posted here.
        handler = new Handler(Looper.myLooper());

        // On a reload the old WebView is removed and destroyed before the new one is added.
        if (webView != null) {
            container.removeView(webView);
            webView.destroy();
        }

        webView = new CustomWebView(context);

        WebViewUtils.setupWebView(webView, true);

        container.addView(webView);

        webView.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();


        /**
         * 启用Web与本地文件或文件夹的交互
         */
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // File URLs may read local files but not other files or cross-origin content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.setOnTouchListener((v, event) -> onTouch(v, event));
        container.setOnLongClickListener(v -> onLongClick(v));
        container.setOnClickListener(v -> onClick(v));

        webView.setOnLongClickListener(v -> onWebLongClick(v));

        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new PageWebViewClient(this));

        webView.loadUrl(requestUrl);
    }

    private boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();

                handler.removeCallbacks(pendingClickRunnable);

                // Compares with the previous release: with a 300 ms timeout, a press 200 ms after
                // the last up is a double tap, so this up posts no click.
                isDoubleTap = Math.abs(upTime - System.currentTimeMillis()) < ViewConfiguration.getDoubleTapTimeout();

                downTime = System.currentTimeMillis();

                break;

            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();

                upTime = System.currentTimeMillis();

                // A click needs a hold shorter than the long-press timeout, no double tap, and
                // movement under touchSlop on both axes.
                if (upTime - downTime < ViewConfiguration.getLongPressTimeout()) {
                    if (!isDoubleTap && isWithinTouchSlop(upX - downX, upY - downY)) {
                        handler.postDelayed(pendingClickRunnable, ViewConfiguration
                                .getDoubleTapTimeout());
                    }
                }
                break;

        }

        return false;
    }

    private boolean onLongClick(View v) {
        if (callback != null) {
            // Long presses on the container and on the WebView both report the WebView.
            return callback.onLongClick(webView);
        }
        return false;
    }

    private void onClick(View v) {
        if (callback != null) {
            callback.onClick();
        }
    }

    private boolean onWebLongClick(View v) {
        if (callback != null) {
            return callback.onLongClick(webView);
        }

        return false;
    }

    private boolean isWithinTouchSlop(int offsetX, int offsetY) {
        return Math.abs(offsetX) < touchSlop && Math.abs(offsetY) < touchSlop;
    }

    /**
     * 判断是否是本地文件
     * @param url
     * @return
     */
    private boolean isLocalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (URLUtil.isFileUrl(url)) {
            return true;
        } else if (url.startsWith("/")) {
            File file = new File(url);
            return file.exists();
        } else {
            return false;
        }
    }
}
