/*
 * Sends a click on the first login page's login_no_pwd view to onNOPLogin, which reports index 3.
 * DebouncingOnClickListener drops rapid repeat clicks before doClick is reached.
 */
package com.main.partner.user.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginWayFirstNoPasswordClick extends DebouncingOnClickListener {
    final LoginWayFirstFragment_ViewBinding binding;
    final LoginWayFirstFragment fragment;

    LoginWayFirstNoPasswordClick(LoginWayFirstFragment_ViewBinding binding, LoginWayFirstFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onNOPLogin();
    }
}
