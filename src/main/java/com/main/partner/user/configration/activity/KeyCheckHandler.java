package com.main.partner.user.configration.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/**
 * Forwards the safe-password checker's replies to the key check screen, holding it weakly so a
 * late reply does not keep a finished screen alive.
 */
class KeyCheckHandler extends WeakHandler<KeyCheckActivity> {

    KeyCheckHandler(KeyCheckActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, KeyCheckActivity activity) {
        activity.handleMessage(msg);
    }
}
