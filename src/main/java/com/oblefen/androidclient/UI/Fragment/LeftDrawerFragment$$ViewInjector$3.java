package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

/**
 * Click listener for the VIP service row; it forwards to onVipClick.
 */
final class LeftDrawerFragment$$ViewInjector$3 implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerFragment$$ViewInjector$3(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onVipClick();
    }
}
