/*
 * Handler that holds its TogetherFragmentV2 through WeakHandler and hands every message it
 * receives in onMessage to the fragment's handleMessage.
 */
package com.main.world.legend.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class TogetherFragmentHandler extends WeakHandler<TogetherFragmentV2> {

    public TogetherFragmentHandler(TogetherFragmentV2 master) {
        super(master);
    }

    @Override
    public void onMessage(Message msg, TogetherFragmentV2 togetherFragmentV2) {
        togetherFragmentV2.handleMessage(msg);
    }
}
