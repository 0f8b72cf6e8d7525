package com.main.common.view;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.oblefen.androidclient.R;

/**
 * The app's WebChromeClient: page alerts show as the app's own dialog.
 */
public class BaseWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (view == null || view.getContext() == null) {
            return super.onJsAlert(view, url, message, result);
        }
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> result.confirm())
                .show();
        return true;
    }
}
