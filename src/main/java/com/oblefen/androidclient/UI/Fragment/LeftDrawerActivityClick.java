/*
 * Forwards a click on its view to the onActivityClick handler of the LeftDrawerFragment it was
 * built with.
 */
package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

final class LeftDrawerActivityClick implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerActivityClick(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onActivityClick();
    }
}
