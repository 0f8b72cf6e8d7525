/*
 * Forwards each Message it receives to the CaptureLoginActivity it was built with, through the
 * WeakHandler base class's onMessage callback.
 */
package com.main.partner.user.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class CaptureLoginHandler extends WeakHandler<CaptureLoginActivity> {

    public CaptureLoginHandler(CaptureLoginActivity reference) {
        super(reference);
    }

    @Override
    public void onMessage(Message msg, CaptureLoginActivity reference) {
        reference.handleMessage(msg);
    }

}
