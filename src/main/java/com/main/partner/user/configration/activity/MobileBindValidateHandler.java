package com.main.partner.user.configration.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/**
 * Forwards the safe-password checker's replies to the mobile validation screen, holding it weakly
 * so a late reply does not keep a finished screen alive.
 */
class MobileBindValidateHandler extends WeakHandler<MobileBindValidateActivity> {

    MobileBindValidateHandler(MobileBindValidateActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, MobileBindValidateActivity activity) {
        activity.handleMessage(msg);
    }
}
