/*
 * Passes each Message this handler receives straight to the handleMessage method of the
 * AssetsVipActivity it was built with.
 */
package com.main.world.legend.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class AssetsVipMessageHandler extends WeakHandler<AssetsVipActivity> {

    public AssetsVipMessageHandler(AssetsVipActivity AssetsVipActivity) {
        super(AssetsVipActivity);
    }

    @Override
    public void onMessage(Message message, AssetsVipActivity AssetsVipActivity) {
        AssetsVipActivity.handleMessage(message);
    }

}
