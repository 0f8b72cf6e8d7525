/*
 * Message handler for CircleListFragment that forwards every message to the fragment's
 * handleMessage, using the fragment instance that WeakHandler passes to onMessage.
 */
package com.main.world.circle.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class CircleListHandler extends WeakHandler<CircleListFragment> {
    public CircleListHandler(CircleListFragment obj) {
        super(obj);
    }

    @Override
    public void onMessage(Message msg, CircleListFragment obj) {
        obj.handleMessage(msg);
    }
}
