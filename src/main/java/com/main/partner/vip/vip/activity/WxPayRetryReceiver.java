/*
 * Restarts a payment when a retry broadcast arrives. It shows the pay activity's loading indicator
 * and calls payByWeixin again. getIntentFilter supplies the single action string the receiver must
 * be registered with.
 */
package com.main.partner.vip.vip.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class WxPayRetryReceiver extends BroadcastReceiver {
    final VipPayActivity payActivity;

    WxPayRetryReceiver(VipPayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        com.common.log.Logger.b("weixin_pay", "接收到支付重试广播");
        // The loading indicator is shown before the payment call so the user sees progress while
        // the retry runs.
        payActivity.showProgressLoading();
        payActivity.payByWeixin();
    }

    public IntentFilter getIntentFilter() {
        return new IntentFilter("com.main.partner.payment.vip.activity.VipPayActivity.WxPayRetryReceiver");
    }
}
