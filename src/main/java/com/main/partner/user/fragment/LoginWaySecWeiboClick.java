/*
 * Sends a click on the second login page's login_weibo view to onWeiboLogin, which reports index
 * 6. DebouncingOnClickListener drops rapid repeat clicks before doClick is reached.
 */
package com.main.partner.user.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginWaySecWeiboClick extends DebouncingOnClickListener {
    final LoginWaySecFragment_ViewBinding binding;
    final LoginWaySecFragment fragment;

    LoginWaySecWeiboClick(LoginWaySecFragment_ViewBinding binding, LoginWaySecFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onWeiboLogin();
    }
}
