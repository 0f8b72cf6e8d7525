/*
 * Shows an agreement page in a WebView and, when opened with FROM_LOG set, offers once to add a
 * home-screen shortcut. onCreate reads FROM_LOG before initViews, which needs it to show the
 * bottom bar and hide the home and up buttons. initViews also applies the URL extra, so it must
 * run before loadWebView. In-page links go to NetworkUtils2.openUrl, downloads go to an
 * ACTION_VIEW intent, and a finished page calls hideProgressLoading.
 */
package com.main.partner.settings.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.partner.user.activity.LogActivity;
import com.main.partner.user.cache.ShortcutPrefs;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.NetworkUtils2;

public class AgreementActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ex_cap_agr_content)
    WebView mWebView;
    @BindView(R.id.bottom_layout)
    View bottom_layout;
    @BindView(R.id.agree_btn)
    Button agree_btn;

    private boolean fromLog = false;
    /**
     * Replaced in initViews when the URL extra is present and non-empty.
     */
    private String agreementUrl = "https://vip.agreement.example/agreement.html";
    public static final String FROM_LOG = "from_log";
    public static final String URL = "agreement_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromLog = getIntent().getBooleanExtra(FROM_LOG, false);
        initViews();
        loadWebView();

        // Shown only when FROM_LOG is true and the stored flag is unset. Both buttons call
        // setShortcutPromptShown, but dismissing the dialog without pressing a button skips that
        // call, so the prompt is offered again next time.
        if (fromLog && !ShortcutPrefs.isShortcutPromptShown(this)) {
            new AlertDialog.Builder(this).
                    setTitle(R.string.warm_prompt).
                    setMessage(R.string.confirm_create_shortcut).
                    setPositiveButton(R.string.ok, (dialog, which) -> {
                                createShortcut();
                                ShortcutPrefs.setShortcutPromptShown(this);
                            }
                    ).setNegativeButton(R.string.cancel, (dialog, which) -> ShortcutPrefs.setShortcutPromptShown(AgreementActivity.this)).create().show();
        }
    }

    private void initViews() {
        agree_btn.setOnClickListener(this);
        String url = getIntent().getStringExtra(URL);
        if (!TextUtils.isEmpty(url)) {
            agreementUrl = url;
        }

        // Needs an action bar: without one, bottom_layout keeps its layout visibility even when
        // fromLog is true.
        if (fromLog && getSupportActionBar() != null) {
            bottom_layout.setVisibility(View.VISIBLE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    void loadWebView() {
        mWebView.loadUrl(agreementUrl);
        mWebView.setWebViewClient(new BaseWebViewClient() {

            // Returning true keeps the WebView from loading the link itself, so navigation away
            // from the agreement happens through NetworkUtils2.openUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                NetworkUtils2.openUrl(AgreementActivity.this, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AgreementActivity.this.hideProgressLoading();
            }

        });
        // Downloads are not fetched here; the URL goes to whichever app handles ACTION_VIEW for
        // it.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends the launcher install-shortcut broadcast, labelled with the app name, with "duplicate"
     * set to false and a MAIN/LAUNCHER intent that opens LogActivity under the launcher icon.
     * sendBroadcast returns nothing, so whether a shortcut was made is not known here.
     */
    private void createShortcut() {
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.app_name));
        shortcutIntent.putExtra("duplicate", false);

        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setClass(this, LogActivity.class);

        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainIntent);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher));

        sendBroadcast(shortcutIntent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_agreement;
    }
}
