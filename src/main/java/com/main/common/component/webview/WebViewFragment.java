/*
 * A fragment that shows one URL, passed as the "url" argument, in a WebView bound from its layout.
 * On activity creation it sets up zoom, a fixed user agent, no file access and no caching, keeps
 * every link inside the same view, and loads the URL; without arguments it closes the host
 * activity. JavaScript timers pause and resume with the fragment, view state is saved and restored
 * through the bundle, and the WebView is cleared and destroyed when the fragment's view goes away.
 */
package com.main.common.component.webview;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.ApiUrls;
import com.main.common.view.BaseWebChromeClient;
import com.oblefen.androidclient.R;

public class WebViewFragment extends BaseFragment {

    @BindView(R.id.wv_content)
    WebView wvContent;

    /**
     * Creates the fragment with the URL stored under "url", the key onActivityCreated reads.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        webViewFragment.setArguments(args);
        return webViewFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            String url = getArguments().getString("url");
            configureWebView();
            initWebViews();
            wvContent.setWebChromeClient(new BaseWebChromeClient());
            wvContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the link here and returning true keeps navigation in this view
                    // instead of handing it to another app.
                    view.loadUrl(url);
                    return true;
                }
            });
            wvContent.loadUrl(url);
        } else {
            // With no arguments there is nothing to show, so the host activity is closed.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private void initWebViews() {
    }

    private void configureWebView() {
        WebSettings webSetting = wvContent.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setSaveFormData(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setUserAgentString(ApiUrls.USER_AGENT);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wvContent != null) {
            wvContent.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wvContent != null) {
            wvContent.pauseTimers();
        }
    }

    @Override
    public void onDestroyView() {
        // Cache and history are cleared before destroy, and all of this runs before
        // super.onDestroyView.
        if (wvContent != null) {
            wvContent.clearCache(true);
            wvContent.clearHistory();
            wvContent.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        wvContent.saveState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        wvContent.restoreState(savedInstanceState);
    }
}
