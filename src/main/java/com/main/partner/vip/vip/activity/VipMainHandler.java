package com.main.partner.vip.vip.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/**
 * Forwards the safe-password checker's replies to the VIP screen, holding it weakly so a late
 * reply does not keep a finished screen alive.
 */
class VipMainHandler extends WeakHandler<VipMainActivity> {

    VipMainHandler(VipMainActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, VipMainActivity activity) {
        activity.handleMessage(msg);
    }
}
