/*
 * Base screen that loads a URL supplied by a subclass into a bound web view, exposes a
 * CircleWebJsBridge to same-site pages under the name JSInterface2Java, and ties page loading to a
 * progress dialog and a pull-to-refresh spinner. onCreate wires the clients and the refresh
 * listener, calls reload, which goes through onRefresh, and starts a 20-second timer.
 * stopRefreshing clears the dialog and spinner either when a page finishes or when the timer
 * fires. Subclasses must implement resetToolbarFocus to return the start URL and may override
 * needsProgressLoading.
 */
package com.main.partner.settings.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.WebViewUtils;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.main.world.circle.activity.PostDetailsActivity;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PullRefreshListener;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class AbsBaseFeedbackActivity extends BaseActivity implements PullRefreshListener {

    @Nullable
    @BindView(R.id.pull_to_refresh_view)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Nullable
    @BindView(R.id.web_view)
    protected CustomWebView mWebView;

    protected CircleWebJsBridge jsInterface = new CircleWebJsBridge();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs right after super.onCreate, so the views must be bound there; the binding
        // looks web_view up as optional, so a layout without it leaves the field null and is
        // rejected here.
        if (null == mWebView) {
            throw new IllegalArgumentException("web_view id 不能为空");
        }
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }

        WebViewUtils.initWebSettings(mWebView, false);
        mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
        mWebView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that stay on the site of the start URL keep the bridge, while links to any
                // other site have it removed; either way the link loads in this same view, and
                // returning true keeps the WebView from loading it itself.
                if (WebViewUtils.isSameSite(resetToolbarFocus(), url)) {
                    mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
                } else {
                    mWebView.removeJavascriptInterface("JSInterface2Java");
                }
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Layer type 2 is View.LAYER_TYPE_HARDWARE, used while a page loads;
                // onPageFinished resets it to 0, View.LAYER_TYPE_NONE.
                if (view.getLayerType() != 2) {
                    view.setLayerType(2, null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view.getLayerType() == 2) {
                    view.setLayerType(0, null);
                }
                // When needsProgressLoading returns false, a finished page does not stop the
                // refresh state here, and only the 20-second timer does.
                if (needsProgressLoading()) {
                    stopRefreshing();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());

        jsInterface.setOnGoToTopicListener((tid, pid) -> {
            openTopic(tid, pid);
        });

        reload();

        if (needsProgressLoading()) {
            showProgressLoading();
        }

        // Fires once on the main thread after 20 seconds whether or not a page has finished, so a
        // stalled load cannot keep the dialog or spinner up past that point.
        Observable
                // 20 秒后去掉加载框
                .timer(20L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timeout -> {
                    onTimeout(timeout);
                }, (Action1<Throwable>) Throwable::printStackTrace);
    }

    private void openTopic(String tid, String pid) {
        PostDetailsActivity.launch(AbsBaseFeedbackActivity.this, pid, tid, true);
    }

    private void onTimeout(Long sec) {
        stopRefreshing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mWebView) {
            mWebView.pauseWebView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mWebView) {
            mWebView.resumeWebView();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mWebView) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    protected void reload() {
        onRefresh();
    }

    final void stopRefreshing() {
        hideProgressLoading();
        PtrRefreshUtils.setRefreshing(false, mSwipeRefreshLayout);
    }

    @Override
    public void onRefresh() {
        if (null != mWebView) {
            // The bridge is added again because shouldOverrideUrlLoading may have removed it after
            // a move to another site; the start URL then loads from scratch.
            mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
            mWebView.loadUrl(resetToolbarFocus());
        }
    }

    protected boolean needsProgressLoading() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_base_web_view;
    }

    protected abstract String resetToolbarFocus();
}
