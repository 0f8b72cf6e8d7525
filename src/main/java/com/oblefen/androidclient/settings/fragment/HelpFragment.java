/*
 * Shows the help page in a WebView with JavaScript enabled. The settings are applied before the
 * URL loads, so the first page already has them.
 */
package com.oblefen.androidclient.settings.fragment;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;

public class HelpFragment extends BaseFragment {
    @BindView(R.id.wb_main)
    WebView wbMain;


    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_help;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebView();
        // Called after initWebView, so the JavaScript and window settings are in place for the
        // first load.
        wbMain.loadUrl("https://cloud.example/help");
    }

    private void initWebView() {
        WebSettings webSettings = wbMain.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        // A plain WebViewClient keeps navigation inside this WebView. The WebChromeClient covers
        // browser-level features, such as dialogs and new windows, for pages that request them.
        wbMain.setWebViewClient(new WebViewClient());
        wbMain.setWebChromeClient(new WebChromeClient());
    }
}
