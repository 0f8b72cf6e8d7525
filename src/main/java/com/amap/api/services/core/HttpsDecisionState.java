/*
 * Holds the in-memory inputs for the HTTPS decision: a force flag, an enabled flag that mirrors
 * the stored preference, and the app's target SDK, which is read once from the context.
 * shouldUseHttps returns true when HTTPS is forced. Otherwise it needs the device to be on API 28
 * or later and either enabled to be off or the target SDK to be at least 28.
 */
package com.amap.api.services.core;

import android.content.Context;
import android.os.Build;

class HttpsDecisionState {
    private final boolean strictMode = true;
    private boolean forceHttps = false;
    private int targetSdk = 0;
    protected boolean enabled = true;

    HttpsDecisionState() {
    }

    public void loadTargetSdk(Context context) {
        if (context == null) {
            return;
        }
        // Reads the target SDK only once; until then it stays 0.
        if (this.targetSdk <= 0 && Build.VERSION.SDK_INT >= 4) {
            this.targetSdk = context.getApplicationContext().getApplicationInfo().targetSdkVersion;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setForceHttps(boolean forceHttps) {
        this.forceHttps = forceHttps;
    }

    private int resolveTargetSdk() {
        // A target SDK that was never loaded counts as 28.
        return this.targetSdk <= 0 ? 28 : this.targetSdk;
    }

    private boolean isTargetSdkAtLeast28() {
        return resolveTargetSdk() >= 28;
    }

    private boolean isSdkAtLeast28() {
        return Build.VERSION.SDK_INT >= 28;
    }

    private boolean shouldApplyHttps() {
        boolean atLeast28 = isSdkAtLeast28();
        // HTTPS applies unless enabled and the app targets an SDK below 28
        boolean z = !(this.enabled && !isTargetSdkAtLeast28());
        // For example, on an API 30 device with enabled true and target SDK 26, the result is
        // false. With enabled false, the result is true.
        return atLeast28 && z;
    }

    public boolean shouldUseHttps() {
        if (this.forceHttps) {
            return true;
        }
        return shouldApplyHttps();
    }
}
