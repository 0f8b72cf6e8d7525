/*
 * Passes each message, together with the fragment supplied at construction, on to that fragment's
 * handleMessage through WeakHandler's onMessage callback.
 */
package com.main.partner.device.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class MyTvHandler extends WeakHandler<MyTvFragment> {
    public MyTvHandler(MyTvFragment fragment) {
        super(fragment);
    }

    @Override
    public void onMessage(Message msg, MyTvFragment fragment) {
        fragment.handleMessage(msg);
    }
}
