/*
 * Fills the intent for a verification screen: after the base launcher's own setup, it adds two
 * boolean extras whose values come from the chainable setters, which must be called before the
 * intent is configured.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.partner.user.base.SafeMobileVerifyLauncher;

public class SecurityVerifyIntent extends SafeMobileVerifyLauncher {
    private boolean twoStepOpen;
    private boolean trustDevice;

    public SecurityVerifyIntent setTwoStepOpen(boolean twoStepOpen) {
        this.twoStepOpen = twoStepOpen;
        return this;
    }


    public SecurityVerifyIntent setTrustDevice(boolean trustDevice) {
        this.trustDevice = trustDevice;
        return this;
    }


    public SecurityVerifyIntent(Context context) {
        super(context);

    }

    @Override
    public void configureIntent(Intent intent) {
        // The base configuration runs first, so these two extras are written after it, and a
        // same-named extra set by the base would be replaced here.
        super.configureIntent(intent);
        intent.putExtra("account_two_step_open", twoStepOpen);
        intent.putExtra("is_trust_device", trustDevice);

    }
}
