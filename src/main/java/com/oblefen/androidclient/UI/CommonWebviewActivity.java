/*
 * Shows a web page in a WebView under a custom title bar that holds a back button and a text
 * title. onCreate requests the custom title feature, reads the url and title extras and then calls
 * the base class's loadContent. The overrides fill in the views, the title bar and the WebView
 * settings. setupWebView starts loading url and makes the loading layout visible, and hideLoading
 * hides it again.
 */
package com.oblefen.androidclient.UI;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.partner.user.configration.activity.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.NetworkUtils2;

public class CommonWebviewActivity extends BaseActivity
{
    /**
     * Intent extra keys read in onCreate; callers put the page address and the title under them.
     */
    public static String urlKey = "url";
    public static String titleKey = "title";
    protected String url;
    protected WebView webView;
    protected String title;

    /**
     * Created while the instance is built, so it already exists when setupTitleBar attaches it.
     */
    private final View.OnClickListener backClickListener = new CommonWebViewBackListener(this);

    @Override
    protected final void findViews()
    {
        super.findViews();
        webView = (WebView) findViewById(R.id.common_webview);
        loadingLayout = (LinearLayout) findViewById(R.id.webview_loadingLayout);
    }

    @Override
    protected final void setupListeners()
    {
    }

    @Override
    protected final void setupTitleBar()
    {

        RelativeLayout titlebar_back_title = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.commons_titlebar_text, null);

        Button backBtn = (Button) titlebar_back_title.findViewById(R.id.titlebar_back_btn);
        View titleTextView = titlebar_back_title
                .findViewById(R.id.titlebar_title);
        // The inflated title text view is hidden; a separately built TextView carrying title goes
        // into titleContainer instead.
        titleTextView.setVisibility(View.GONE);
        backBtn.setOnClickListener(backClickListener);
        leftContainer.addView(titlebar_back_title);

        TextView text = new TextView(this);
        // The single-argument setTextSize reads its value in sp, so the pixel dimension is passed
        // through NetworkUtils2.pxToSp first.
        text.setTextSize(NetworkUtils2.pxToSp(this, getResources().getDimension(R.dimen.common_title_bar_text_size)));
        text.setSingleLine();
        // Long titles stay on one line and are shortened in the middle.
        text.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        text.setTextColor(0xffffffff);
        text.setText(title);
        titleContainer.addView(text);
    }


    @Override
    protected final void setupWebView()
    {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 0 is View.SCROLLBARS_INSIDE_OVERLAY.
        webView.setScrollBarStyle(0);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        // Only the last setCacheMode call counts, so pages load with LOAD_NO_CACHE.
        settings.setCacheMode(1);
        settings.setSaveFormData(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new CommonWebViewClient(this));
        // url comes from the Intent extra, and getStringExtra gives null when the caller sent
        // none.
        webView.loadUrl(url);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void setupData()
    {
    }

    protected final void hideLoading()
    {
        loadingLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        AppManager.activities.add(this);
        // 7 is Window.FEATURE_CUSTOM_TITLE; it must be requested before setContentView, and the
        // setFeatureInt call after setContentView then installs the title bar layout.
        requestWindowFeature(7);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_webview);
        getWindow().setFeatureInt(7, R.layout.titlebar_of_bossactivity);
        // setupWebView loads url and setupTitleBar shows title, so both are read here before
        // loadContent.
        url = getIntent().getStringExtra(urlKey);
        title = getIntent().getStringExtra(titleKey);
        loadContent();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        AppManager.activities.remove(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
