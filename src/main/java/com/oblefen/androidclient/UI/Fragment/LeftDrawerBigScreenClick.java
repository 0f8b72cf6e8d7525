/*
 * Forwards a click on its view to the onBigScreenClick handler of the LeftDrawerFragment it was
 * built with.
 */
package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

final class LeftDrawerBigScreenClick implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerBigScreenClick(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onBigScreenClick();
    }
}
