package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

/**
 * Click listener for the exit row; it forwards to onExitClick.
 */
final class LeftDrawerFragment$$ViewInjector$2 implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerFragment$$ViewInjector$2(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onExitClick();
    }
}
