/*
 * Base fragment that shows a web page in a CustomWebView with optional pull-to-refresh and a
 * progress bar. onActivityCreated restores url and inner from saved state or arguments, wires
 * refresh, the web view clients and the JS bridge, then loads getH5Url() if a subclass returns a
 * non-empty value, else url. H5WebViewClient sends every link click to handleUrlOverride, which
 * keeps it in this view when inner is true and otherwise opens it through WebViewUtils. Topic taps
 * from the page reach PostDetailsActivity through the bridge listener.
 */
package com.main.partner.settings.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.AppUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.WebViewUtils;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.main.world.circle.activity.PostDetailsActivity;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PullRefreshListener;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class AbsBaseH5Fragment extends BaseFragment implements PullRefreshListener {

    @BindView(R.id.web_view)
    @Nullable
    CustomWebView mWebView;

    @BindView(R.id.pull_to_refresh_view)
    @Nullable
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.progress)
    protected ProgressBar progressBar;


    protected String url;

    protected CircleWebJsBridge jsInterface = new CircleWebJsBridge();
    boolean autoLoad = true;
    /**
     * When true, links clicked in the page load in this same web view; the flag survives
     * recreation through onSaveInstanceState.
     */
    boolean inner = false;

    @Override
    public int getLayoutResource() {
        return R.layout.feed_base_web_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state wins over arguments, so a recreated fragment reopens the last loaded,
        // formatted url rather than the original argument.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            inner = savedInstanceState.getBoolean("inner");
        } else if (getArguments() != null) {
            url = getArguments().getString("url");
            inner = getArguments().getBoolean("inner");
        }

        setupRefresh();
        setupWebView();
        setupTopicListener();
        if (!TextUtils.isEmpty(getH5Url()))
            loadUrl(getH5Url());
        else if (!TextUtils.isEmpty(url))
            loadUrl(url);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putBoolean("inner",inner);
    }

    protected void setupRefresh() {
        // Both views are bound as optional, so a layout without web_view fails here, before
        // setupWebView dereferences it.
        if (mWebView == null)
            throw new IllegalArgumentException("web_view id 不能为空");
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setEnabled(!AppUtils.isSmartisanDevice());
        }
    }

    protected void setupWebView() {
        WebViewUtils.initWebView(mWebView, false);
        mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
        mWebView.setWebChromeClient(new ProgressChromeClient(this));
        mWebView.setWebViewClient(new H5WebViewClient(this));
    }

    /**
     * Returns true in both branches, so the WebView never loads a clicked link by itself: it is
     * either loaded here explicitly or handed to another screen.
     */
    protected boolean handleUrlOverride(WebView view, String url) {
        if (inner) {
            if (view != null) {
                view.loadUrl(url);
            }
            return true;

        }
        WebViewUtils.openUrl(getActivity(), url);
        return true;
    }

    protected void setupTopicListener() {

        jsInterface.setOnGoToTopicListener((feedId, groupId) -> openTopic(feedId, groupId));

    }

    private void openTopic(String feedId, String groupId) {
        openFeedDetailsOnUi(feedId, groupId);
    }

    protected void openFeedDetailsOnUi(String feedId, String groupId) {
        // openFeedDetails takes the group id first, so the arguments are passed in swapped order;
        // runOnUiThread lets the bridge listener be called from any thread.
        getActivity().runOnUiThread(() -> openFeedDetails(groupId, feedId));
    }

    private void openFeedDetails(String groupId, String tid) {
        if (DiaryUtils.ensureNetwork(getActivity()))
            PostDetailsActivity.launch(getActivity(), groupId, tid, true);
    }

    public void loadUrl(String link) {
        // The formatted url is stored even when the web view is absent, so onSaveInstanceState
        // still saves it.
        this.url = UrlUtils2.formatUrl(link);
        DiaryUtils.reserved("AbsBaseH5Fragment", " mUrl " + url);
        if (mWebView != null) {
            DiaryUtils.reserved("AbsBaseH5Fragment", " loading ... " + url);
            mWebView.loadUrl(this.url);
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

    protected String getH5Url() {
        return "";
    }

    protected void stopRefresh() {
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        if (mWebView != null)
            mWebView.reload();
    }

    /**
     * Returns true when the web view consumed the back action by going to its previous page, false
     * when the caller should handle it.
     */
    public boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}
