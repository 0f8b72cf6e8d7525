/*
 * Base screen that shows one web page in a CustomWebView, with optional pull-to-refresh.
 * Subclasses supply the address through getUrl and can turn the progress indicator off through
 * shouldShowProgress. onCreate checks the bound web view, configures it, attaches the JS bridge
 * under the name JSInterface2Java and calls loadContent, which by default goes through onRefresh
 * to load getUrl. The progress indicator and the refresh spinner are cleared by finishLoading,
 * which runs when a page finishes and again from a delayed main-thread callback set up at the end
 * of onCreate.
 */
package com.oblefen.androidclient.settings.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.browser.component.BrowserWebViewClient;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.circle.activity.JsBridge;
import com.main.world.circle.activity.PostDetailsActivity;
import com.melverel.view.ptr.helper.PtrHelper;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class AbsBaseFeedbackActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.web_view)
    protected CustomWebView mWebView;

    @BindView(R.id.pull_to_refresh_view)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected JsBridge jsInterface = new JsBridge();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mWebView is bound with findOptionalViewAsType, so a layout without web_view leaves it
        // null. Failing here stops the code below from dereferencing it.
        if (mWebView == null) {
            throw new IllegalArgumentException("web_view id 不能为空");
        }

        // The swipe layout is optional. Without it, pull-to-refresh is simply never wired.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }

        WebViewUtils.initWebView(mWebView, false);

        // The bridge is attached before the first load so that the start page can call it. Later
        // navigations add it or remove it in shouldOverrideUrlLoading.
        mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");

        mWebView.setWebViewClient(new BrowserWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same web view rather than handed to another
                // app; only pages on the site of getUrl() keep the JavaScript bridge.
                if (WebViewUtils.isSameSite(getUrl(), url)) {
                    mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
                } else {
                    mWebView.removeJavascriptInterface("JSInterface2Java");
                }
                mWebView.loadUrl(url);
                // Returning true tells the WebView that the URL was handled, so the loadUrl just
                // above is the only load.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 页面加载期间使用硬件层
                if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This undoes the hardware layer set in onPageStarted, and only if it is still in
                // place.
                if (view.getLayerType() == View.LAYER_TYPE_HARDWARE) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                if (shouldShowProgress()) {
                    finishLoading();
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());

        // The bridge hands over pageSource first and userId second, and launch takes them in the
        // opposite order.
        jsInterface.setOnGoToTopicListener((pageSource, userId) -> PostDetailsActivity.launch(AbsBaseFeedbackActivity.this, userId, pageSource, true));

        loadContent();

        // The content load is already under way when the progress indicator appears.
        if (shouldShowProgress()) {
            showProgressLoading();
        }
        // 20 秒 关闭加载中
        Observable.b(20, TimeUnit.SECONDS)
                .a(AndroidSchedulers.mainThread())
                .a(tick -> finishLoading(), Throwable::printStackTrace);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.pauseWebView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resumeWebView();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    protected void loadContent() {
        // By default the first load is the same as a pull-to-refresh, and subclasses may override
        // this to load something else.
        onRefresh();
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_base_web_view;
    }

    /**
     * Clears both the progress dialog and the swipe spinner, so either kind of loading indicator
     * ends here.
     */
    private void finishLoading() {
        hideProgressLoading();
        PtrHelper.setRefreshing(false, mSwipeRefreshLayout);
    }

    /**
     * The bridge is added again because an off-site navigation may have removed it. The reload
     * goes to getUrl and not to the current page, so after following a link a refresh returns to
     * the start page.
     */
    @Override
    public void onRefresh() {
        if (mWebView != null) {
            mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
            mWebView.loadUrl(getUrl());
        }
    }

    protected boolean shouldShowProgress() {
        return true;
    }

    /**
     * This is used for the first load, for every refresh and as the same-site reference for each
     * navigation, so it should return the same address on every call.
     */
    protected abstract String getUrl();

}
