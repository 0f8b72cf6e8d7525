/*
 * Forwards a click on its view to the onMusicClick handler of the LeftDrawerFragment it was built
 * with.
 */
package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

final class LeftDrawerMusicClick implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerMusicClick(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onMusicClick();
    }
}
