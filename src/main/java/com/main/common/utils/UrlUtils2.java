package com.main.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.oblefen.androidclient.network.SettingUtil;

/**
 * Points the app's fixed web links at the server the debug settings choose, the way
 * RequestCore.buildUrl does for API requests: with the release-candidate switch on,
 * "service.example" becomes "service-rc.example". The several names are the forms the callers use.
 */
public class UrlUtils2 {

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

    /** Opens the privacy policy page in the app's web screen. */
    public static void openPrivacyPolicy(Context context) {
        WebViewUtils.openUrl(context, buildUrl("http://service.example/privacy.html"), false);
    }
}
