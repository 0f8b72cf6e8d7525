package com.main.partner.user2.data;

import android.content.Context;

/**
 * The screen context the account data layer runs its requests with.
 */
public class UserViewDelegate {

    private final Context context;

    public UserViewDelegate(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
