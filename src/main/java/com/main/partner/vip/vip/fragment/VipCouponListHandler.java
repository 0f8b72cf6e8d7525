package com.main.partner.vip.vip.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/**
 * Passes each Message for a VipCouponListFragment on to that fragment's handleMessage, holding the
 * fragment through WeakHandler.
 */
class VipCouponListHandler extends WeakHandler<VipCouponListFragment> {
    public VipCouponListHandler(VipCouponListFragment activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, VipCouponListFragment activity) {
        activity.handleMessage(msg);
    }
}
