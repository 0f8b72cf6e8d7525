/*
 * Sends a click on the first login page's login_sms view to onSMSLogin, which reports index 2.
 * DebouncingOnClickListener drops rapid repeat clicks before doClick is reached.
 */
package com.main.partner.user.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginWayFirstSmsClick extends DebouncingOnClickListener {
    final LoginWayFirstFragment_ViewBinding binding;
    final LoginWayFirstFragment fragment;

    LoginWayFirstSmsClick(LoginWayFirstFragment_ViewBinding binding, LoginWayFirstFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onSMSLogin();
    }
}
