/*
 * Sends a click on the first login page's login_115_plus view to onPLUS115Login, which reports
 * index 4. DebouncingOnClickListener drops rapid repeat clicks before doClick is reached.
 */
package com.main.partner.user.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginWayFirstPlus115Click extends DebouncingOnClickListener {
    final LoginWayFirstFragment_ViewBinding binding;
    final LoginWayFirstFragment fragment;

    LoginWayFirstPlus115Click(LoginWayFirstFragment_ViewBinding binding, LoginWayFirstFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onPLUS115Login();
    }
}
