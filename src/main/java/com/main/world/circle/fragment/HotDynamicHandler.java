/*
 * Hands each message to the fragment's handleMessage only while the fragment is attached to an
 * activity that is not finishing. Otherwise the message is dropped, so no UI work runs on a
 * torn-down screen.
 */
package com.main.world.circle.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class HotDynamicHandler extends WeakHandler<HotDynamicFragment> {
    public HotDynamicHandler(HotDynamicFragment hotDynamicFragment) {
        super(hotDynamicFragment);
    }

    @Override
    public void onMessage(Message message, HotDynamicFragment hotDynamicFragment) {
        if (hotDynamicFragment.getActivity() == null) {
            return;
        }
        if (hotDynamicFragment.getActivity().isFinishing()) {
            return;
        }
        hotDynamicFragment.handleMessage(message);
    }
}
