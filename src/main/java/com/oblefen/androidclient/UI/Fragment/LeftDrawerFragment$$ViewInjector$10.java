package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

/**
 * Click listener for the settings row; it forwards to onSettingClick.
 */
final class LeftDrawerFragment$$ViewInjector$10 implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerFragment$$ViewInjector$10(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onSettingClick();
    }
}
