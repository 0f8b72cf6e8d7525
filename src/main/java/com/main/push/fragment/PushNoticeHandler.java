package com.main.push.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class PushNoticeHandler extends WeakHandler<PushNoticeFragment> {

    public PushNoticeHandler(PushNoticeFragment obj) {
        super(obj);
    }

    @Override
    public void onMessage(Message msg, PushNoticeFragment owner) {
        owner.dispatchMessage(msg);
    }

}
