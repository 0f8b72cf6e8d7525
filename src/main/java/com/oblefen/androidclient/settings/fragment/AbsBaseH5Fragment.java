/*
 * Hosts a web page in a CustomWebView, with an optional progress bar and pull-to-refresh. The URL
 * and an inner-link flag come from saved state, or else from arguments, and survive recreation
 * through onSaveInstanceState; a non-empty getInitialUrl from a subclass wins over that URL.
 * setupWebView routes navigations through handleUrlLoading, tracks load progress and ends refresh
 * when a page finishes, while setupJsBridge lets page script open a topic. Lifecycle callbacks
 * pause, resume and destroy the WebView.
 */
package com.oblefen.androidclient.settings.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.BrowserWebViewClient;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.browser.util.BrowserLauncher;
import com.oblefen.androidclient.circle.activity.JsBridge;
import com.main.world.circle.activity.PostDetailsActivity;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * describe：h5 页面的公用基类
 */

public class AbsBaseH5Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Last URL passed through loadUrl, after any domain rewrite; this is the value saved for
     * recreation.
     */
    protected String currentUrl;

    @BindView(R.id.progress)
    protected ProgressBar progressBar;

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.web_view)
    CustomWebView mWebView;

    boolean firstLoad = true;

    /**
     * When true, clicked links load in this WebView; when false they go to
     * BrowserLauncher.openUrl.
     */
    boolean innerLink = false;

    protected JsBridge jsBridge = new JsBridge();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state takes priority over arguments, so a recreated fragment reopens the last
        // loaded URL rather than the original one.
        if (savedInstanceState != null) {
            currentUrl = savedInstanceState.getString("url");
            innerLink = savedInstanceState.getBoolean("inner");
        } else {
            if (getArguments() != null) {
                currentUrl = getArguments().getString("url");
                innerLink = getArguments().getBoolean("inner");
            }
        }

        // Order matters: initViews checks that the WebView exists before setupWebView configures
        // it, and the bridge listener is set before any page loads.
        initViews();
        setupWebView();
        setupJsBridge();

        // getInitialUrl returns an empty string here, so only subclasses that override it bypass
        // currentUrl.
        if (!TextUtils.isEmpty(getInitialUrl())) {
            loadUrl(getInitialUrl());
        } else if (!TextUtils.isEmpty(currentUrl)) {
            loadUrl(currentUrl);
        }
    }

    protected String getInitialUrl() {
        return "";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", currentUrl);
        outState.putBoolean("inner", innerLink);
    }

    protected void initViews() {
        if (mWebView == null) {
            // A layout without web_view fails fast here; the refresh layout is optional.
            throw new IllegalArgumentException("web_view id 不能为空");
        }

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setEnabled(!ClickUtils.isDisableRefresh());
        }
    }

    protected void setupWebView() {
        BrowserLauncher.applyWebSettings(mWebView, false);
        // Exposes jsBridge to page script under the name JSInterface2Java.
        mWebView.addJavascriptInterface(jsBridge, "JSInterface2Java");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                super.onProgressChanged(view, progress);

                if (progressBar != null) {
                    // At 100 the bar hides; below 100 it is shown if needed, and the value is set
                    // either way, so a progress of 40 shows the bar at 40.
                    if (progress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() != View.VISIBLE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                    progressBar.setProgress(progress);
                }
            }
        });

        mWebView.setWebViewClient(new BrowserWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DiaryUtils.log("AbsBaseH5Fragment", " shouldOverrideUrlLoading : " + url);
                return handleUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The hardware layer is used only while a page loads and is dropped again in
                // onPageFinished.
                if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view.getLayerType() == View.LAYER_TYPE_HARDWARE) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // Page completion also stops the pull-to-refresh indicator.
                finishRefresh();
            }
        });
    }

    /**
     * 处理 h5 页面点击事件
     */
    protected boolean handleUrlLoading(WebView view, String url) {
        // Always returns true so the WebView never follows a link by itself: with innerLink the
        // URL loads here, otherwise the external launcher opens it.
        if (innerLink) {
            if (view != null) {
                view.loadUrl(url);
            }
        } else {
            BrowserLauncher.openUrl(getActivity(), url);
        }
        return true;
    }

    protected void setupJsBridge() {
        jsBridge.setOnGoToTopicListener((title, topicId) -> {
            openTopic(title, topicId);
        });
    }

    protected void openTopic(String title, String topicId) {
        // Launches on the UI thread and only when DiaryUtils.checkLogin passes; getActivity() must
        // be non-null when the bridge calls in.
        getActivity().runOnUiThread(() -> {
            if (DiaryUtils.checkLogin((Context) getActivity())) {
                PostDetailsActivity.launch(getActivity(), topicId, title, true);
            }
        });
    }

    public void loadUrl(String url) {
        currentUrl = AppSettings.getInstance().isUseRcDomain() ? url.replace("service.example", "service-rc.example")
                : url;
        DiaryUtils.log("AbsBaseH5Fragment", " mUrl " + currentUrl);
        // currentUrl is updated even when the WebView is missing, so it is still saved.
        if (mWebView != null) {
            DiaryUtils.log("AbsBaseH5Fragment", " loading ... " + currentUrl);
            mWebView.loadUrl(currentUrl);
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.pauseWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resumeWebView();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.feed_base_web_view;
    }

    /**
     * 结束下拉刷新
     */
    protected void finishRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the current page; the refresh indicator ends when onPageFinished calls
        // finishRefresh.
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * 返回web页面上一级
     */
    public boolean goBackIfPossible() {
        // Returns false when there is no history, leaving the back action to the caller.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

}
