/*
 * Decides whether requests use HTTPS. It combines a persisted "isTargetRequired" preference with
 * an in-memory HttpsDecisionState, and a single shared instance comes from SingletonHolder. init
 * copies the stored preference, which defaults to true, and the app's target SDK into the state.
 * persistTargetRequired writes the preference and updates the state, while setTargetRequired
 * forces HTTPS in memory only. Each public method first recreates the state if it is null.
 */
package com.amap.api.services.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public class HttpsDecisionManager {
    private volatile HttpsDecisionState state = new HttpsDecisionState();
    private PrefsStore prefs = new PrefsStore("HttpsDecisionUtil");

    public static HttpsDecisionManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        if (state == null) {
            state = new HttpsDecisionState();
        }
        state.setEnabled(loadTargetRequired(context));
        state.loadTargetSdk(context);
    }

    public void reset(Context context) {
        // Only the stored preference is reset to true; the in-memory state keeps its value until
        // init runs again.
        resetTargetRequired(context);
    }

    public void setTargetRequired(boolean isTargetRequired) {
        if (state == null) {
            state = new HttpsDecisionState();
        }
        state.setForceHttps(isTargetRequired);
    }

    void persistTargetRequired(Context context, boolean isTargetRequired) {
        if (state == null) {
            state = new HttpsDecisionState();
        }
        saveTargetRequired(context, isTargetRequired);
        state.setEnabled(isTargetRequired);
    }

    public boolean isHttpsRequired() {
        if (state == null) {
            state = new HttpsDecisionState();
        }
        return state.shouldUseHttps();
    }

    private void saveTargetRequired(Context context, boolean isTargetRequired) {
        prefs.putBoolean(context, "isTargetRequired", isTargetRequired);
    }

    private boolean loadTargetRequired(Context context) {
        return prefs.getBoolean(context, "isTargetRequired", true);
    }

    private void resetTargetRequired(Context context) {
        prefs.putBoolean(context, "isTargetRequired", true);
    }

    public static String toHttps(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("https")) {
            return url;
        }
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.scheme("https");
            return builder.build().toString();
        } catch (Throwable th) {
            // If parsing fails, the original URL is returned rather than an error.
            return url;
        }
    }

    public static boolean isSdkVersion19() {
        return Build.VERSION.SDK_INT == 19;
    }

    public boolean shouldUseHttps(boolean isHttpsRequired) {
        // On API level 19, HTTPS is never chosen, even when the caller asks for it.
        if (isSdkVersion19()) {
            return false;
        }
        // The caller's flag or the global decision is enough to choose HTTPS.
        return isHttpsRequired || isHttpsRequired();
    }
}
