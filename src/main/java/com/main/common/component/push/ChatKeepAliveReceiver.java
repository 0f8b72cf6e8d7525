/*
 * Restarts ChatKeepAliveService when the last alive time recorded by KeepAliveMonitor is too old.
 * Each broadcast measures the gap since that time and logs it. A gap over 95 s stops and restarts
 * the service, and a gap over 115 s also resets the monitor first.
 */
package com.main.common.component.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.main.common.utils.FileLogUtil;
import com.main.common.utils.LogUtil;

public class ChatKeepAliveReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        LogUtil.log("dana ChatPushReceiver " + intent.getAction());
        // Example: a gap of 100 s gives run false and alive3 false, so the service restarts
        // without a reset. A gap of 120 s also resets the monitor, and a gap of 90 s does nothing.
        boolean run = System.currentTimeMillis() - KeepAliveMonitor.getInstance().getLastAliveTime() <= 95000;
        boolean alive3 = System.currentTimeMillis() - KeepAliveMonitor.getInstance().getLastAliveTime() > 115000;

        // The clock and monitor are read again here, so the logged values can differ slightly from
        // the ones tested above.
        FileLogUtil.write(FileLogUtil.DEFAULT_TAG, "KeepAliveConnection: ChatKeepAliveReceiver currentTime=" + System.currentTimeMillis() + " ,aliveTime=" + KeepAliveMonitor.getInstance().getLastAliveTime() + " , alive=" + (System.currentTimeMillis() - KeepAliveMonitor.getInstance().getLastAliveTime()));

        if (!run)
        {
            if (alive3)
            {
                KeepAliveMonitor.getInstance().reset();
            }

            context.stopService(new Intent(context, ChatKeepAliveService.class));
            ChatKeepAliveService.start(context);
        }
    }
}
