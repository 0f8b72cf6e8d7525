/*
 * Shows a web page in a WebView, with the screen title and page address taken from the launching
 * Intent's ICON_TITLE and ICON_URL extras. onCreate reads both extras, builds a cancelable loading
 * dialog, and then configures the WebView and loads the address. The WebViewClient shows the
 * dialog when a page starts and hides it when the page finishes, skipping both while the activity
 * is finishing. Links open inside the same WebView, and Back first steps through the WebView's
 * history before the activity handles it.
 */
package com.oblefen.androidclient.uidisk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.LoadingDialog;

public class DiskNewIconActivity extends BaseActivity {
    private WebView webView;
    public static final String ICON_TITLE = "ICON_TITLE";
    public static final String ICON_URL = "ICON_URL";
    private String tag = "ActionMainActivity";
    private String url = "";
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(ICON_TITLE);
        setTitle(title);
        // url must be read before initWebView runs, because initWebView ends by loading it.
        url = getIntent().getStringExtra(ICON_URL);
        // The dialog is built before initWebView so that loadingDialog already exists when the
        // client's page callbacks call showLoading and hideLoading.
        initLoadingDialog();
        initWebView();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_action_layout;
    }

    private void initLoadingDialog() {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(true);
        loadingDialog = builder.build();
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.action_content);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        // 保存表单数据
        settings.setSaveFormData(true);
        // 让网页自适应屏幕宽度
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 支持缩放
        settings.setSupportZoom(true);
        // 启动可以打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置默认编码
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Skipping the dialog while the activity is finishing avoids touching a dialog
                // whose window is being torn down.
                if (!DiskNewIconActivity.this.isFinishing()) {
                    hideLoading();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!DiskNewIconActivity.this.isFinishing()) {
                    showLoading();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.clearView();
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back key-down (repeat count 0) is consumed when history exists; a held
        // Back key, or Back with no history, falls through to the default handling, which closes
        // the activity.
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void showLoading() {
        // The isShowing check keeps a second onPageStarted, arriving before onPageFinished, from
        // showing the dialog twice.
        if (!loadingDialog.isShowing(this)) {
            loadingDialog.show(this);
        }
    }

    private void hideLoading() {
        // Dismissing only a showing dialog makes extra onPageFinished calls harmless.
        if (loadingDialog.isShowing(this)) {
            loadingDialog.dismiss();
        }
    }
}
