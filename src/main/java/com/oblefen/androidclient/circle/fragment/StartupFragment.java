/*
 * Shows a circle's startup page in a WebView and offers sharing, copying and opening of its link.
 * newInstance stores the circle model and its startup URL. onActivityCreated sets up the WebView,
 * the ShareBridge and a client that keeps match-page links inside the view, sends other valid URLs
 * to an external browser and passes certain non-web links to any app that can open them;
 * loadInitialPage then loads currentUrl. Script in the page reports share data through the bridge
 * into the share fields, and the share actions read those fields, using currentUrl and the page
 * title when they are empty.
 */
package com.oblefen.androidclient.circle.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.util.BrowserUtils;
import com.main.world.circle.activity.PostMainActivity;
import com.oblefen.androidclient.circle.activity.ShareBridge;
import com.oblefen.androidclient.circle.base.BaseCircleFragment;
import com.oblefen.androidclient.circle.event.CircleModelEvent;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.main.world.dynamic.activity.FriendCircleShareLinkActivity;
import com.oblefen.androidclient.message.activity.RecentContactsShareActivity;
import com.main.disk.cloudcollect.model.ApiResponse;
import com.oblefen.androidclient.message.model.ShareMessage;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.ClipboardUtils;
import com.oblefen.androidclient.utils.ExceptionUtils;
import com.main.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class StartupFragment extends BaseCircleFragment {
    /**
     * String.matches must match the whole URL, so ".../matchs/42" matches but ".../matchs/42?x=1"
     * does not and would open externally.
     */
    static String MATCH_URL_REGEX = "http://circle.app.example/matchs/(\\d+)";

    CircleModel circleModel;

    /**
     * Starts as startupInfo.url and is replaced whenever a match URL is loaded in the view; it is
     * the fallback link for every share action.
     */
    String currentUrl;

    @InjectView(R.id.webview_startup)
    WebView mWebView;

    private ShareBridge shareBridge;

    /**
     * These stay null until the page's script reports values through the bridge.
     */
    private String shareTitle = null;
    private String shareDesc = null;
    private String shareIcon = null;
    private String shareUrl = null;

    public StartupFragment() {
        shareBridge = new ShareBridge();
    }

    public static StartupFragment newInstance(CircleModel circleModel) {
        StartupFragment startupFragment = new StartupFragment();
        startupFragment.circleModel = circleModel;

        // If the model or its startupInfo is null, currentUrl stays null.
        if (circleModel != null && circleModel.startupInfo != null) {
            startupFragment.currentUrl = circleModel.startupInfo.url;
        }

        return startupFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_startup;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BrowserUtils.initWebView(mWebView, false);
        // The name must match the window object used by injectShareCheckScript, or the script's
        // call cannot reach the bridge.
        mWebView.addJavascriptInterface(shareBridge, "JSInterface2Java");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The method returns true on every path, so the WebView never follows a link on
                // its own; only the match branch loads one, and URLs BrowserUtils intercepts get
                // no further handling here.
                if (!BrowserUtils.shouldInterceptUrl(getActivity(), url)) {
                    if (URLUtil.isValidUrl(url)) {
                        if (url.matches(MATCH_URL_REGEX)) {
                            view.loadUrl(url);
                            currentUrl = url;
                        } else {
                            BrowserUtils.openInExternalBrowser(getActivity(), url);
                        }
                    } else if (url.contains("oof.office") || url.contains("oof.disk")) {
                        //交给能处理该链接的应用打开
                        try {
                            Intent intent = new Intent();
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            startActivity(intent);
                        } catch (Exception e) {
                            ExceptionUtils.handleException(e);
                        }
                    }
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!getActivity().isFinishing()) {
                    showLoading();
                    super.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!getActivity().isFinishing()) {
                    hideLoading();
                    if (ClipboardUtils.isNetworkConnected(getActivity())) {
                        // A sticky post keeps the event for subscribers that register later.
                        if (url.startsWith("http://short.app.example/") || url.startsWith("http://circle.app.example/matchs/")) {
                            EventBus.getDefault().postSticky(new CircleModelEvent(circleModel));
                        }
                    }
                    super.onPageFinished(view, url);
                }
            }
        });

        // JavaScript interface calls arrive off the UI thread, so postShareData moves the field
        // writes onto it.
        shareBridge.setOnShareActionListener((title, desc, icon, url) -> postShareData(title, desc, icon, url));
    }

    final void postShareData(String title, String desc, String icon, String url) {
        getActivity().runOnUiThread(() -> saveShareFields(title, desc, icon, url));
    }

    final void saveShareFields(String title, String desc, String icon, String url) {
        shareTitle = title;
        shareDesc = desc;
        shareIcon = icon;
        shareUrl = url;
    }

    public void requestShareInfo() {
        injectShareCheckScript();
        // The 100 ms delay gives the injected script time to call the bridge and the posted field
        // update time to run; if neither has happened yet, the fallbacks or older values are used.
        mWebView.postDelayed(() -> cacheWebShareInfo(), 100L);
    }

    final void cacheWebShareInfo() {
        // An empty shareUrl falls back to currentUrl, and an empty shareTitle falls back to the
        // page's title.
        shareToRecentContacts(shareIcon, TextUtils.isEmpty(shareUrl) ? currentUrl : shareUrl, TextUtils.isEmpty(shareTitle) ? mWebView.getTitle() : shareTitle);
    }

    public void requestShareCallback() {
        injectShareCheckScript();
        mWebView.postDelayed(() -> shareWebLink(), 100L);
    }

    final void shareWebLink() {
        openShareLinkActivity(TextUtils.isEmpty(shareUrl) ? currentUrl : shareUrl, shareIcon, TextUtils.isEmpty(shareTitle) ? mWebView.getTitle() : shareTitle);
    }

    void openShareLinkActivity(String url, String icon, String title) {
        // With an empty title the link is used as the title, e.g. title "" and url ".../matchs/42"
        // passes ".../matchs/42" for both.
        if (TextUtils.isEmpty(title)) {
            title = url;
        }
        Intent intent = new Intent(getActivity(), FriendCircleShareLinkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("ic", icon);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void shareAsText() {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, TextUtils.isEmpty(shareUrl) ? currentUrl : shareUrl);
        startActivity(Intent.createChooser(sendIntent, mWebView.getTitle()));
    }

    private void injectShareCheckScript() {
        // The script passes the content of the page's android-share meta tag; if the page has no
        // such tag, querySelector yields null, the call throws in the page and the bridge is not
        // called.
        mWebView.loadUrl(
                "javascript:window.JSInterface2Java.shouldShowShareAction(document.querySelector('meta[name=\"android-share\"]')" +
                        ".getAttribute('content'));");
    }

    protected void shareToRecentContacts(String icon, String url, String title) {
        Intent intent = new Intent(getActivity(), RecentContactsShareActivity.class);
        final ShareMessage sm = new ShareMessage();
        // The message URL is the WebView's current address, or currentUrl when that is empty, not
        // the url argument.
        sm.setUrl(TextUtils.isEmpty(mWebView.getUrl()) ? currentUrl : mWebView.getUrl());
        if (TextUtils.isEmpty(title)) {
        }
        sm.setTitle(title);
        sm.setSourceUrl(TextUtils.isEmpty(mWebView.getUrl()) ? currentUrl : mWebView.getUrl());
        sm.setIcon(icon);
        sm.setContentType(0);

        ApiResponse response = new ApiResponse();
        response.setData(sm);

        // The message travels wrapped in an ApiResponse, with the share_url id identifying the
        // kind of share.
        intent.putExtra("share_content", response);
        intent.putExtra("share_id", R.id.share_url);
        ActivityUtils.launch(getActivity(), intent);
    }

    @Override
    protected void loadInitialPage(View view) {
        mWebView.loadUrl(currentUrl);

        // The share menu is turned on only when the host activity is a PostMainActivity.
        if (getActivity() instanceof PostMainActivity) {
            ((PostMainActivity) getActivity()).setShareMenuVisible(true);
        }
    }

    public void openLinkInBrowser() {
        // This opens currentUrl even when the page has reported its own share URL.
        ClipboardUtils.openUrl(getActivity(), currentUrl);
    }

    public void copyShareLink() {
        ClipboardUtils.copyText(TextUtils.isEmpty(shareUrl) ? currentUrl : shareUrl, getActivity());
        ToastUtils.show(getActivity(), getString(R.string.copy_link_success));
    }

    public void reloadPage() {
        mWebView.reload();
    }
}
