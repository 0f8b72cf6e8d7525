/*
 * Passes each Message for a TransferVipCouponFragment on to that fragment's handleMessage, holding
 * the fragment through WeakHandler.
 */
package com.main.partner.vip.vip.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class TransferVipCouponHandler extends WeakHandler<TransferVipCouponFragment> {
    public TransferVipCouponHandler(TransferVipCouponFragment activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, TransferVipCouponFragment activity) {
        activity.handleMessage(msg);
    }
}
