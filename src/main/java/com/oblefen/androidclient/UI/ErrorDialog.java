package com.oblefen.androidclient.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.main.world.legend.model.BlankModel;

/**
 * The verification (captcha) dialog the server asks for before it accepts a login, a reply or a
 * post. It shows the verification page of the given url; the page hands the result back through
 * the "JSInterface2Java" object: onVerified(code, value) when the user passed, close() to give up.
 */
public class ErrorDialog extends Dialog {

    /**
     * The captcha page used when the caller has no url of its own.
     */
    static final String DEFAULT_VERIFY_URL = "http://captcha.api.drive.example/?ac=security_code&type=android&source=home&style=1";

    /**
     * Gets the code the user entered and the value (session) the page issued with it.
     */
    public interface OnVerifyListener {
        void onVerify(String code, String value);
    }

    private final WebView webView;
    private final String url;
    private OnVerifyListener listener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private ErrorDialog(Context context, String url) {
        super(context);
        this.url = TextUtils.isEmpty(url) ? DEFAULT_VERIFY_URL : url;
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new VerifyBridge(), "JSInterface2Java");
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(false);
        webView.loadUrl(this.url);
    }

    public static ErrorDialog build(Activity activity, String url, OnVerifyListener listener) {
        ErrorDialog dialog = new ErrorDialog(activity, url);
        dialog.listener = listener;
        return dialog;
    }

    public static ErrorDialog show(Activity activity, String url, OnVerifyListener listener) {
        ErrorDialog dialog = build(activity, url, listener);
        dialog.show();
        return dialog;
    }

    public static ErrorDialog show(Activity activity, OnVerifyListener listener) {
        return show(activity, null, listener);
    }

    /**
     * The result goes to callback as a passed BlankModel once the page reports success.
     */
    public static ErrorDialog create(Context context, String url, VerifyCallback callback) {
        ErrorDialog dialog = new ErrorDialog(context, url);
        dialog.listener = (code, value) -> callback.onVerify(new BlankModel(true, 0, ""));
        return dialog;
    }

    /**
     * Shows the dialog again after hideDialog (for example when its screen resumes).
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void hideDialog() {
        if (isShowing()) {
            hide();
        }
    }

    private class VerifyBridge {

        @JavascriptInterface
        public void onVerified(String code, String value) {
            webView.post(() -> {
                if (listener != null) {
                    listener.onVerify(code, value);
                }
                dismiss();
            });
        }

        @JavascriptInterface
        public void close() {
            webView.post(ErrorDialog.this::dismiss);
        }
    }
}
