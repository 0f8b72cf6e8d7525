/*
 * On every broadcast it receives, logs twice and starts the TCP push service through
 * TcpPushService.startPushService; the intent contents are ignored.
 */
package com.main.common.component.tcp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.log.Logger;
import com.main.common.component.tcp.service.TcpPushService;
import com.main.common.utils.LogUtil;

public class TcpServiceWakeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("TCP TcpServiceWakeReceiver");
        LogUtil.log(Log.ERROR,"TCP TcpServiceWakeReceiver");
        TcpPushService.startPushService(context);
    }
}
