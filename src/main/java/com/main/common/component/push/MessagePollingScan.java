/*
 * Turns broadcasts into start commands for MessagePollingService, which then decides whether to
 * reconnect. A connectivity-change broadcast becomes the NETOK action, and any other broadcast
 * becomes SCAN.
 */
package com.main.common.component.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.main.common.utils.FileLogUtil;
import com.main.common.utils.LogUtil;

/**
 * 消息长时间扫描
 */
public class MessagePollingScan extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log("dana MessageServiceScan " + intent.getAction());
        Intent service = new Intent(context, MessagePollingService.class);
        // NETOK is defined as ConnectivityManager.CONNECTIVITY_ACTION, so the service receives the
        // same string the system sent.
        if (intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            service.setAction(MessagePollingService.KEEPALVIE_CONNECTION_NETOK);
        } else {
            //处理定时扫描的结果
            service.setAction(MessagePollingService.KEEPALVIE_CONNECTION_SCAN);
        }
        context.startService(service);
        FileLogUtil.write(FileLogUtil.DEFAULT_TAG, "MessageServiceScan: " + " action=" + intent.getAction() + " ,network=true \n");
    }
}
