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
    /** The account as the validation screen shows it: its mobile (AccountManager2.getUserDisplayName). */
    public EmptyBaseBuilder setDisplayName(String displayName) {
        setMobile(displayName);
        return this;
    }

    /** Whether the code goes to the account's safe mobile, shown on the screen. */
    public EmptyBaseBuilder setNeedVerify(boolean needVerify) {
        setShowSafeMobile(needVerify);
        return this;
    }

    // region 父类重写

    @Override
    protected void configureIntent(Intent intent) {
        super.configureIntent(intent);
    }
    // endregion
}
