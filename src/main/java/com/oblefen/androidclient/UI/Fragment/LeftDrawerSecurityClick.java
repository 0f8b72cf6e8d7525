/*
 * Forwards a click on its view to the onSecurityClick handler of the LeftDrawerFragment it was
 * built with.
 */
package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

final class LeftDrawerSecurityClick implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerSecurityClick(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onSecurityClick();
    }
}
