package com.main.partner.user.repository;

import android.content.Context;

import com.main.partner.user.cache2.LocalAccountRepository;

/**
 * The accounts kept on this device.
 */
public class UserLocalSource extends LocalAccountRepository {

    public UserLocalSource(Context context) {
        super(context);
    }
}
