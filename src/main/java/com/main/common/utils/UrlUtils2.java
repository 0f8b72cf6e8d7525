package com.main.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oblefen.androidclient.network.SettingUtil;

import java.io.File;

/**
 * Points the app's fixed web links at the server the debug settings choose, the way
 * RequestCore.buildUrl does for API requests: with the release-candidate switch on,
 * "service.example" becomes "service-rc.example". The several names are the forms the callers use.
 */
public class UrlUtils2 {

    /** A web address in text: with a scheme (http, https, ftp) or starting with "www.". */
    public static final String LINK_PATTERN = "((?i)(https?|ftp)://|(?i)www\\.)[\\w\\-]+(\\.[\\w\\-]+)*([\\w\\-.,@?^=%&:/~+#!;*]*)?";

    /**
     * Whether the address holds a character that can't stand in a URL (spaces, control and
     * non-ASCII characters, quotes, angle brackets, braces and the like); "" holds none.
     */
    public static boolean hasInvalidChar(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static String buildUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            return url.replaceFirst("service.example", "service-rc.example");
        }
        return url;
    }

    public static String formatUrl(String url) {
        return buildUrl(url);
    }

    public static String resolveUrl(String url) {
        return buildUrl(url);
    }

    public static String normalizeUrl(String url) {
        return buildUrl(url);
    }

    public static String normalize(String url) {
        return buildUrl(url);
    }

    /** Opens the user agreement page in the app's web screen. */
    public static void openUserAgreement(Context context) {
        WebViewUtils.openUrl(context, buildUrl("http://service.example/agreement.html"), false);
    }

    /** Opens the user agreement page (the link the account exception notice shows first). */
    public static void open(Context context) {
        openUserAgreement(context);
    }

    /**
     * The address made safe to load: the debug server switch applied (as buildUrl) and each
     * character that can't stand in a URL (see hasInvalidChar) percent-encoded; the URL's own
     * delimiters and existing escapes stay as they are.
     */
    public static String encodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return Uri.encode(buildUrl(url), ":/?#[]@!$&'()*+,;=%~-._");
    }

    /** Opens the privacy policy page in the app's web screen. */
    public static void openPrivacyPolicy(Context context) {
        WebViewUtils.openUrl(context, buildUrl("http://service.example/privacy.html"), false);
    }

    /** Opens the page of the security law that says why a mobile number must be bound. */
    public static void openSecurityLawPage(Context context) {
        WebViewUtils.openUrl(context, buildUrl("http://service.example/security_law.html"), false);
    }

    /**
     * Opens the notice that explains why a post was flagged as illegal; createTime is the post
     * time in seconds, which the notice page is asked for.
     */
    public static void showIllegalNotice(Context context, long createTime) {
        WebViewUtils.openUrl(context, buildUrl("http://service.example/illegal_notice.html?time=" + createTime), false);
    }

    /** The address a wrapped link leads to (its "url" parameter, when it has one), else the link. */
    public static String getRealUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            String real = Uri.parse(url).getQueryParameter("url");
            return TextUtils.isEmpty(real) ? url : real;
        } catch (UnsupportedOperationException e) {
            return url;
        }
    }

    /** Opens a link to a local file or content on the device and returns true once it opens; other links, or one that fails to open, give false. */
    public static boolean isLocalUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"file".equals(scheme) && !"content".equals(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
