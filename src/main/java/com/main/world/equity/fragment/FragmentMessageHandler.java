/*
 * Passes each message received by the handler to EquityOrderListFragment.handleMessage, along with
 * the fragment instance WeakHandler supplies.
 */
package com.main.world.equity.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class FragmentMessageHandler extends WeakHandler<EquityOrderListFragment> {

    public FragmentMessageHandler(EquityOrderListFragment data) {
        super(data);
    }

    @Override
    public void onMessage(Message msg, EquityOrderListFragment data) {
        data.handleMessage(msg);
    }
}
