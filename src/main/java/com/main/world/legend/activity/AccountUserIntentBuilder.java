/*
 * Builds a launch intent that carries one user id, and puts the signed-in user's id in its place
 * when the caller passes an empty id or "0".
 */
package com.main.world.legend.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.main.common.component.base1.IntentLauncher;
import com.main.common.utils.AccountManager2;

public class AccountUserIntentBuilder extends IntentLauncher {
    private String accountUserId;

    public AccountUserIntentBuilder(Context context) {
        super(context);
    }

    public AccountUserIntentBuilder setAccountUserId(String accountUserId) {
        if (TextUtils.isEmpty(accountUserId) || accountUserId.equals("0")) {
            accountUserId = AccountManager2.getUserId();
        }
        this.accountUserId = accountUserId;
        return this;
    }

    @Override
    protected void configureIntent(Intent intent) {
        // The extra is null when setAccountUserId was never called.
        intent.putExtra("account_user_id", accountUserId);
    }
}
