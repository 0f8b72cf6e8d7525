package com.oblefen.androidclient.UI;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.main.world.legend.menu.PostMoreMenu;
import com.oblefen.androidclient.R;
import com.main.common.component.webview.CustomWebView;

/**
 * The app's web page screen. It opens the url in the intent's data, shows the page title unless
 * the intent gives one in "title", and offers a share menu when "show_share" is set. Subclasses
 * change the action bar, the options menu, the share dialog and the web view setup through the
 * hooks below.
 */
public class WebBrowserActivity extends SwipeBackActivity {

    /** Request code of the page's file chooser; its result goes back to the chrome client. */
    public static final int REQUEST_FILE_CHOOSER = 5500;

    protected CustomWebView webView;
    protected ProgressBar mLoading;
    protected View bottomLayout;
    protected Handler handler;

    protected String url;
    protected String pageTitle;
    protected boolean hasTitle;
    protected boolean showTitle = true;
    protected boolean showShare;

    protected String mShareUrl;
    protected String mShareTitle;
    protected String mShareIcon;
    protected String pendingData;
    protected PostMoreMenu shareTopicUtil;

    private WebBrowserChromeClient chromeClient;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_web_browser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getData() != null ? intent.getData().toString() : intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        hasTitle = !TextUtils.isEmpty(title);
        if (hasTitle) {
            pageTitle = title;
            setTitle(title);
        }
        showShare = intent.getBooleanExtra("show_share", false);

        webView = (CustomWebView) findViewById(R.id.web_view);
        mLoading = (ProgressBar) findViewById(R.id.loading_progress);
        bottomLayout = findViewById(R.id.bottom_layout);
        handler = new WebBrowserHandler(this);

        initActionBar();
        initData(savedInstanceState);
        setupWebView();
        resetToolbarFocus();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Shows the back arrow in the action bar.
     */
    protected void initActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void initData(Bundle savedInstanceState) {
        webView.applySettings();
    }

    protected void setupWebView() {
        chromeClient = new WebBrowserChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Takes the focus off the toolbar, so that the page gets the keys; runs once the web view is
     * set up, where subclasses also attach their page listeners.
     */
    protected void resetToolbarFocus() {
        clearToolBarFoucus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        updateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Adds the share item when the page was opened with its share button.
     */
    protected void updateOptionsMenu(Menu menu) {
        if (showShare) {
            menu.add(Menu.NONE, R.id.action_share, Menu.NONE, R.string.share)
                    .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            showShareDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares the page's link under its title, or under the share link and title the page set.
     */
    public void showShareDialog() {
        String shareUrl = TextUtils.isEmpty(mShareUrl) ? url : mShareUrl;
        String shareTitle = TextUtils.isEmpty(mShareTitle) ? pageTitle : mShareTitle;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(shareTitle) ? shareUrl : shareTitle + " " + shareUrl);
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }

    /**
     * Whether going back closes the screen: true once the page has no history to go back to.
     */
    public boolean isFinishPage(boolean isBack) {
        return webView == null || !webView.canGoBack();
    }

    @Override
    public void onBackPressed() {
        if (isFinishPage(true)) {
            super.onBackPressed();
        } else {
            webView.goBack();
        }
    }

    /**
     * Messages posted to this screen's handler. The page itself posts none; a subclass that
     * posts some handles them here.
     */
    public void handleMessage(Message msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE_CHOOSER && chromeClient != null) {
            chromeClient.onFileChooserResult(resultCode == RESULT_OK ? data : null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeWebView();
        }
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.pauseWebView();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
