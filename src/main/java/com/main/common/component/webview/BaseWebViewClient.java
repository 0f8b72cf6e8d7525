package com.main.common.component.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.log.Logger;

/**
 * The app's WebViewClient: web links load in the same view; other schemes (tel:, mailto:, app
 * links) are handed to the app that handles them.
 */
public class BaseWebViewClient extends WebViewClient {

    private final String tag;

    public BaseWebViewClient() {
        this("BaseWebViewClient", null);
    }

    /** The tag and the owner class name the client in the log. */
    public BaseWebViewClient(String tag, Class<?> owner) {
        this.tag = owner == null ? tag : tag + "/" + owner.getSimpleName();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")
                || lower.startsWith("about:") || lower.startsWith("javascript:")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.d(tag, "no app for " + url);
        }
        return true;
    }
}
