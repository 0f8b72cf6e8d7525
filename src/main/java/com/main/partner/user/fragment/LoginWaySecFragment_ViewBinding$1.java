package com.main.partner.user.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on the login_alipay view to onAlipayLogin(). The debouncing base class drops
 * rapid repeat clicks.
 */
class LoginWaySecFragment_ViewBinding$1 extends DebouncingOnClickListener {
    final LoginWaySecFragment_ViewBinding binding;
    final LoginWaySecFragment fragment;

    LoginWaySecFragment_ViewBinding$1(LoginWaySecFragment_ViewBinding binding, LoginWaySecFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onAlipayLogin();
    }
}
