/*
 * Brings the WeChat retry broadcast back into the activity that created this receiver. When it
 * receives the action listed in getFilter, it shows the loader and calls payByWeChat again.
 */
package com.main.partner.vip.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.log.Logger;

class PayRetryReceiver extends BroadcastReceiver {
    final OrderPayActivity activity;

    PayRetryReceiver(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("weixin_pay", "接收到支付重试广播");
        // The loader is shown here because payByWeChat hides it only on its failure path.
        activity.showProgressLoading();
        activity.payByWeChat();
    }

    public IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(OrderPayActivity.WX_PAY_RETRY_ACTION);
        return filter;
    }
}
