package com.main.partner.user.repository;

import android.content.Context;

import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;

/**
 * The account calls answered by the server.
 */
public class UserRemoteSource extends ForwardingUserApi {

    private final Context context;

    public UserRemoteSource(Context context) {
        super(new UserApiImpl(context));
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
