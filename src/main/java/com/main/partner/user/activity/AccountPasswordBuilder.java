/*
 * Launches the safe-mobile verification screen and also passes it an account password, which is
 * set through a chainable setter.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.partner.user.base.SafeMobileVerifyLauncher;

public class AccountPasswordBuilder extends SafeMobileVerifyLauncher {

    // region 成员公有方法
    private String mAccountPassword;
    public AccountPasswordBuilder setAccountPassword(String accountPassword) {
        this.mAccountPassword = accountPassword;
        return this;
    }
    // endregion

    public AccountPasswordBuilder(Context context) {
        super(context);
    }

    @Override
    public void configureIntent(Intent intent) {
        // The base class's extras are written first, then the password under its own key. The
        // value is null if setAccountPassword was never called.
        super.configureIntent(intent);
        intent.putExtra("account_password", mAccountPassword);
    }
}
