/*
 * Extends the safe-mobile verification launch with one flag, written as the
 * is_direct_show_validate_page extra.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.partner.user.base.SafeMobileVerifyLauncher;

public class DirectValidateBuilder extends SafeMobileVerifyLauncher {

    public DirectValidateBuilder(Context context) {
        super(context);
    }

    private boolean directShowValidate;
    public DirectValidateBuilder setDirectShowValidate(boolean directShowValidate) {
        this.directShowValidate = directShowValidate;
        return this;
    }

    @Override
    public void configureIntent(Intent intent) {
        super.configureIntent(intent);
        // Added after the base class's extras. It is false by default when setDirectShowValidate
        // is not called.
        intent.putExtra("is_direct_show_validate_page", directShowValidate);
    }



}
