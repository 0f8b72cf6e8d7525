/*
 * Handler tied to a HomeDataFragment through WeakHandler; onMessage receives each message with
 * that fragment and leaves both untouched.
 */
package com.main.disk.home.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

public class HomeDataHandler extends WeakHandler<HomeDataFragment> {
    public HomeDataHandler(HomeDataFragment homeDataFragment) {
        super(homeDataFragment);
    }

    @Override
    public void onMessage(Message msg, HomeDataFragment fragment) {
    }
}
