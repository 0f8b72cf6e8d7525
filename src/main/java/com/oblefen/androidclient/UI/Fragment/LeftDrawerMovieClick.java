/*
 * Forwards a click on its view to the onMovieClick handler of the LeftDrawerFragment it was built
 * with.
 */
package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

final class LeftDrawerMovieClick implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerMovieClick(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onMovieClick();
    }
}
