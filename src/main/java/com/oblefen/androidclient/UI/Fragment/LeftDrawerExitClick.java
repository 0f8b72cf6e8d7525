/*
 * Forwards a click on its view to the onExitClick handler of the LeftDrawerFragment it was built
 * with.
 */
package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

final class LeftDrawerExitClick implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerExitClick(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onExitClick();
    }
}
