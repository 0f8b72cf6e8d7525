/*
 * Forwards a click on its view to the onVCardClick handler of the LeftDrawerFragment it was built
 * with.
 */
package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

final class LeftDrawerVCardClick implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerVCardClick(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onVCardClick();
    }
}
