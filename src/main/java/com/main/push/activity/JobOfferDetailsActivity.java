package com.main.push.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.main.common.component.base.BaseActivity;

/**
 * Shows a job offer's page (extra "url") in a web view, titled with its description ("desc").
 */
public class JobOfferDetailsActivity extends BaseActivity {

    public static void launch(Context context, String url, String desc) {
        Intent intent = new Intent(context, JobOfferDetailsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("desc", desc);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String desc = getIntent().getStringExtra("desc");
        if (!TextUtils.isEmpty(desc)) {
            setTitle(desc);
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
