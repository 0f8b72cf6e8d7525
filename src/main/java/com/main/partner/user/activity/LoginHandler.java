/*
 * Gives LoginActivity a WeakHandler subclass that is constructed with the activity as its
 * reference.
 */
package com.main.partner.user.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class LoginHandler extends WeakHandler<LoginActivity> {

    public LoginHandler(LoginActivity reference) {
        super(reference);
    }

    @Override
    public void onMessage(Message msg, LoginActivity reference) {
    }

}
