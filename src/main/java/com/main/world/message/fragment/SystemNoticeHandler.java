/*
 * Passes each message to the fragment's dispatchMessage, using the fragment that WeakHandler
 * supplies to onMessage.
 */
package com.main.world.message.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class SystemNoticeHandler extends WeakHandler<SystemNoticeFragment> {
    public SystemNoticeHandler(SystemNoticeFragment fragment) {
        super(fragment);
    }

    @Override
    public void onMessage(Message msg, SystemNoticeFragment object) {
        object.dispatchMessage(msg);
    }
}
