package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.partner.user.base.SafeMobileVerifyLauncher;

/**
 * Sends only the SafeMobileVerifyLauncher extras.
 */
public class EmptyBaseBuilder extends SafeMobileVerifyLauncher {
    public EmptyBaseBuilder(Context context) {
        super(context);
    }
    // region 父类重写

    @Override
    protected void configureIntent(Intent intent) {
        super.configureIntent(intent);
    }
    // endregion
}
