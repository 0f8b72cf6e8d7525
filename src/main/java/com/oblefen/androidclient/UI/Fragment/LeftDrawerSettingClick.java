/*
 * Forwards a click on its view to the onSettingClick handler of the LeftDrawerFragment it was
 * built with.
 */
package com.oblefen.androidclient.UI.Fragment;

import android.view.View;

final class LeftDrawerSettingClick implements View.OnClickListener {
    final  LeftDrawerFragment fragment;

    LeftDrawerSettingClick(LeftDrawerFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onClick(
            View view) {
        fragment.onSettingClick();
    }
}
