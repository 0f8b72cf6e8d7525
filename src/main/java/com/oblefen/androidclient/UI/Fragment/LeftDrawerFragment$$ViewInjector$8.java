package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

/**
 * Click listener for the big-screen row; it forwards to onBigScreenClick.
 */
final class LeftDrawerFragment$$ViewInjector$8 implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerFragment$$ViewInjector$8(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onBigScreenClick();
    }
}
