/*
 * Connects a WebView's JavaScript dialogs, title, progress and file picking to WebBrowserActivity.
 * Alerts and confirms are shown with DialogUtils and answered through the JsResult, while titles
 * and progress update fields of the activity. File picking is split across calls:
 * onShowFileChooser starts a picker and keeps the WebView's callback, and onFileChooserResult or
 * cancelFileChooser later answers that callback and clears it.
 */
package com.oblefen.androidclient.UI;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.main.common.utils.ConfirmDialogCallback;
import com.main.common.utils.DialogUtils;
import com.main.common.view.BaseWebChromeClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WebBrowserChromeClient extends BaseWebChromeClient {
    final WebBrowserActivity activity;

    public WebBrowserChromeClient(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        String msg = "";
        String negative = "";
        String translated = "";
        String positive = "";
        // Messages shaped like a JSON object may carry the text and button labels. Example:
        // {"msg":"Delete?","buttons":["OK","Cancel"]} shows "Delete?" with OK as confirm and
        // Cancel as cancel. A buttons array of any other length leaves both labels empty, and if
        // parsing fails the raw message is shown.
        if (!TextUtils.isEmpty(message) && message.startsWith("{") && message.endsWith("}")) {
            try {
                JSONObject json = new JSONObject(message);
                JSONArray buttons = json.optJSONArray("buttons");
                if (buttons != null && buttons.length() == 2) {
                    positive = buttons.optString(0);
                    negative = buttons.optString(1);
                }
                msg = json.optString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
                msg = message;
            }
        } else {
            msg = message;
        }

        // The dialog title is always the empty string.
        DialogUtils.showConfirmDialogFull(activity, translated, msg, positive, negative, new ConfirmDialogCallback() {
            @Override
            public void onConfirm() {
                result.confirm();
            }

            @Override
            public void onCancel() {
                result.cancel();
            }
        });

        // Returning true tells the WebView that the app handles the dialog, so the JsResult must
        // be confirmed or cancelled through the callbacks above.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The alert is resolved with confirm when the tip dialog's callback runs.
        DialogUtils.showTipDialog(activity, message, result::confirm);
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The page title is used only when the activity has no fixed title and title display is
        // on; empty titles are ignored.
        if (!TextUtils.isEmpty(title) && !activity.hasTitle && activity.showTitle) {
            activity.pageTitle = title;
            activity.setTitle(activity.pageTitle);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Skips UI updates once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        super.onProgressChanged(view, progress);
        // At 100 or more the bar is hidden. Below that it is shown again if hidden and set to the
        // new value.
        if (progress >= 100) {
            activity.mLoading.setVisibility(View.GONE);
        } else {
            if (activity.mLoading.getVisibility() == View.GONE) {
                activity.mLoading.setVisibility(View.VISIBLE);
            }
            activity.mLoading.setProgress(progress);
        }
    }

    /**
     * Pending WebView file callback; non-null only between a successful onShowFileChooser and its
     * answer.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Intent intent = fileChooserParams.createIntent();
                // The activity receives the picker result under request code 5500.
                activity.startActivityForResult(intent, 5500);
                // Stored only after the picker has started. If createIntent or
                // startActivityForResult throws, false is returned and the callback is not kept.
                this.filePathCallback = filePathCallback;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void onFileChooserResult(Intent intent) {
        if (filePathCallback != null) {
            Uri uri = null;
            if (intent != null) {
                uri = intent.getData();
            }
            // A picker that returns no Intent or no data yields an empty array rather than null.
            filePathCallback.onReceiveValue(uri == null ? new Uri[0] : new Uri[]{uri});
            filePathCallback = null;
        }
    }

    /**
     * Answers the pending callback with null and drops it, so a later onFileChooserResult does nothing.
     */
    public void cancelFileChooser() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }
}
