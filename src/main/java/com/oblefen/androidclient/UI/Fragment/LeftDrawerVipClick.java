/*
 * Forwards a click on its view to the onVipClick handler of the LeftDrawerFragment it was built
 * with.
 */
package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

final class LeftDrawerVipClick implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerVipClick(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onVipClick();
    }
}
