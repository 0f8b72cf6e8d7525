/*
 * Handler subclass that passes every message it receives to
 * BigScreenLoginInfoActivity.handleMessage, using the activity instance that the base class
 * supplies to onMessage.
 */
package com.main.partner.device.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class LoginInfoHandler extends WeakHandler<BigScreenLoginInfoActivity> {

    public LoginInfoHandler(BigScreenLoginInfoActivity context) {
        super(context);
    }

    @Override
    public void onMessage(Message msg, BigScreenLoginInfoActivity context) {
        context.handleMessage(msg);
    }
}
