/*
 * Forwards each message to NoticeMainActivity's own handleMessage, using the activity instance the
 * base class supplies.
 */
package com.main.world.message.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class NoticeMainHandler extends WeakHandler<NoticeMainActivity> {

    public NoticeMainHandler(NoticeMainActivity activity) {
        super(activity);
    }


    @Override
    public void onMessage(Message msg, NoticeMainActivity manager) {
        manager.handleMessage(msg);
    }
}
