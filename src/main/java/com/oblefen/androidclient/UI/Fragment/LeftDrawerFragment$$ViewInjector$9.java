package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

/**
 * Click listener for the vCard row; it forwards to onVCardClick.
 */
final class LeftDrawerFragment$$ViewInjector$9 implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerFragment$$ViewInjector$9(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onVCardClick();
    }
}
