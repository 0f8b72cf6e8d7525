/*
 * Broadcast receiver that logs at info and error level and then starts the TCP push service for
 * every broadcast it receives, without reading the intent's action or extras.
 */
package com.main.common.component.tcp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.log.Logger;
import com.main.common.component.tcp.service.TcpPushService;
import com.main.common.utils.LogUtil;

public class TcpServiceWakeOtherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("TCP TcpServiceWakeOtherReceiver");
        LogUtil.log(Log.ERROR,"TCP TcpServiceWakeOtherReceiver");
        TcpPushService.startPushService(context);
    }
}
