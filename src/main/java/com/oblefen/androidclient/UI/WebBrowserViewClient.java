/*
 * Extends BaseWebViewClient with the same title, progress and alert handling as
 * WebBrowserChromeClient, writing to WebBrowserActivity's title fields and its mLoading progress
 * bar. Prompts are left to the base class unchanged.
 */
package com.oblefen.androidclient.UI;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.main.common.component.webview.client.BaseWebViewClient;
import com.main.common.utils.DialogUtils;

class WebBrowserViewClient extends BaseWebViewClient {
    final WebBrowserActivity activity;

    public WebBrowserViewClient(WebBrowserActivity activity, String tag, Class<?> clz) {
        super(tag, clz);
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Same rule as the chrome client: the page title shows only when the activity has no fixed
        // title and showTitle is set.
        if (!TextUtils.isEmpty(title) && !activity.hasTitle && activity.showTitle) {
            activity.pageTitle = title;
            activity.setTitle(activity.pageTitle);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (activity.isFinishing()) {
            return;
        }
        super.onProgressChanged(view, progress);
        // Progress of 100 or more hides the bar; lower values show it and set its progress.
        if (progress >= 100) {
            activity.mLoading.setVisibility(View.GONE);
        } else {
            if (activity.mLoading.getVisibility() == View.GONE) {
                activity.mLoading.setVisibility(View.VISIBLE);
            }
            activity.mLoading.setProgress(progress);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // Returning true means the app handles the alert; the JsResult is confirmed from the tip
        // dialog's callback.
        DialogUtils.showTipDialog(activity, message, result::confirm);
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
