package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

/**
 * Click listener for the music row; it forwards to onMusicClick.
 */
final class LeftDrawerFragment$$ViewInjector$7 implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerFragment$$ViewInjector$7(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onMusicClick();
    }
}
