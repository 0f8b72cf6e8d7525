package com.main.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oblefen.androidclient.UI.WebBrowserActivity;

/**
 * Opens links in the app's web screen and gives WebViews the app's settings. The several names of
 * each are the forms the callers use.
 */
public class WebViewUtils {

    /** An http(s) link inside text. */
    public static final String URL_REGEX = "((http:|https:)//?[&=?/\\.\\w-=]+)";

    /** Whether target is an http(s) page on the same host as base: only such pages keep a page's JavaScript bridge. */
    public static boolean isSameSite(String base, String target) {
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && uri.getHost() != null && uri.getHost().equalsIgnoreCase(Uri.parse(base).getHost());
    }

    /** Opens the link in the app's web screen. */
    public static void openUrl(Context context, String url) {
        openUrl(context, url, true);
    }

    /** Opens the link in the app's web screen, with or without its share button. */
    public static void openUrl(Context context, String url, boolean showShare) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("show_share", showShare);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Handles a link the web view should not load itself: anything but http(s) (tel:, mailto:,
     * sms:, the app's own schemes, ...) goes to the app that takes it. Returns true when the link
     * was handed on.
     */
    public static boolean interceptUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void openWeb(Context context, String url) {
        openUrl(context, url);
    }

    public static void openWebPage(Context context, String url) {
        openUrl(context, url);
    }

    public static void onLinkClick(Context context, String url) {
        openUrl(context, url);
    }

    /**
     * The share code of a share link: its last path segment, without query or fragment
     * ("https://filehub.example/s/abc12?x=1" gives "abc12"); "" when the link has none.
     */
    public static String parseShareCode(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String code = Uri.parse(url.trim()).getLastPathSegment();
        return code == null ? "" : code;
    }

    /** Adds "key=value" parameters to the link's query. */
    public static String appendParams(String url, String... params) {
        if (url == null || params == null || params.length == 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = url.indexOf('?') >= 0;
        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                continue;
            }
            sb.append(hasQuery ? '&' : '?').append(param);
            hasQuery = true;
        }
        return sb.toString();
    }

    /** Script, DOM storage and wide viewport on; zoom controls only when asked for. */
    public static void setupWebView(WebView webView, boolean supportZoom) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(supportZoom);
        settings.setBuiltInZoomControls(supportZoom);
        settings.setDisplayZoomControls(false);
    }

    /**
     * Ties an in-app editor WebView to its screen: a link tapped in the page opens in the app's
     * web screen from that activity instead of replacing the editor.
     */
    public static void attachActivity(WebView webView, Activity activity) {
        if (webView == null || activity == null) {
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!activity.isFinishing()) {
                    openUrl(activity, url);
                }
                return true;
            }
        });
    }

    public static void configure(WebView webView, boolean supportZoom) {
        setupWebView(webView, supportZoom);
    }

    public static void configureWebView(WebView webView, boolean supportZoom) {
        setupWebView(webView, supportZoom);
    }

    public static void initWebView(WebView webView, boolean supportZoom) {
        setupWebView(webView, supportZoom);
    }

    public static void initWebSettings(WebView webView, boolean supportZoom) {
        setupWebView(webView, supportZoom);
    }

    public static void initSettings(WebView webView, boolean supportZoom) {
        setupWebView(webView, supportZoom);
    }

    public static void applyDefaultSettings(WebView webView, boolean supportZoom) {
        setupWebView(webView, supportZoom);
    }

    /** Same as {@link #openUrl(Context, String, boolean)}. */
    public static void openInWebView(Context context, String url, boolean showShare) {
        openUrl(context, url, showShare);
    }

    // Links of the app's own scheme that screens handle in place (SchemeMainActivity opens the
    // same scheme from outside the app).
    private static final String APP_SCHEME = "oof.disk://";

    private static boolean isAppLink(String url, String path) {
        return url != null && url.toLowerCase().startsWith(APP_SCHEME + path);
    }

    /** A circle renewal link, which carries the circle id between "m/" and "/s". */
    public static boolean isShareLink(String url) {
        return isAppLink(url, "circle/renewal");
    }

    public static boolean isVipLink(String url) {
        return isAppLink(url, "vip");
    }

    public static boolean isPrivilegeLink(String url) {
        return isAppLink(url, "privilege");
    }

    /** An equity center link; its "goto_page" parameter names the page. */
    public static boolean isEquityLink(String url) {
        return isAppLink(url, "equity");
    }

    public static boolean isSmartAlbumLink(String url) {
        return isAppLink(url, "smartalbum");
    }

    /** A link an offline download task takes (magnet, ed2k, thunder). */
    public static boolean isOfflineTaskUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("magnet:?") || lower.startsWith("ed2k://") || lower.startsWith("thunder://");
    }

    /**
     * Gives the web view a chrome client, so that the page's JS alert, confirm and prompt dialogs
     * show over the activity that holds it.
     */
    public static void bindActivity(WebView webView, Activity activity) {
        if (webView != null && activity != null && !activity.isFinishing()) {
            webView.setWebChromeClient(new android.webkit.WebChromeClient());
        }
    }
}
