/*
 * Forwards every message handed to onMessage straight to the order-detail activity's
 * handleMessage, so message handling logic lives in the activity and this class only routes it.
 */
package com.main.world.equity.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class EquityOrderDetailHandler extends WeakHandler<EquityOrderDetailActivity> {

    public EquityOrderDetailHandler(EquityOrderDetailActivity o) {
        super(o);
    }

    @Override
    public void onMessage(Message msg, EquityOrderDetailActivity o) {
        o.handleMessage(msg);
    }

}
