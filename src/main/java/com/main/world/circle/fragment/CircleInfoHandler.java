/*
 * Passes every message delivered to onMessage straight to the fragment's handleMessage, with no
 * check of the fragment's activity state.
 */
package com.main.world.circle.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class CircleInfoHandler extends WeakHandler<CircleInfoDetailsFragment> {
    public CircleInfoHandler(CircleInfoDetailsFragment circleInfoDetailsFragment) {
        super(circleInfoDetailsFragment);
    }

    @Override
    public void onMessage(Message message, CircleInfoDetailsFragment circleInfoDetailsFragment) {
        circleInfoDetailsFragment.handleMessage(message);
    }
}
