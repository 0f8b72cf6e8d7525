/*
 * Forwards a click on its view to the onUserDataClick handler of the LeftDrawerFragment it was
 * built with.
 */
package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

final class LeftDrawerUserDataClick implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerUserDataClick(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onUserDataClick();
    }
}
