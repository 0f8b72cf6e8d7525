/*
 * Checks how long ago KeepAliveTracker last recorded liveness whenever this broadcast arrives, and
 * restarts KeepAliveService when that gap is too large, reporting the connection dead first when
 * the gap is larger still.
 */
package com.melverel.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblefen.androidclient.utils.DebugLog;
import com.main.common.utils.LogUtils;

/**
 * 消息长连接接收器
 * 
 */
public class ChatKeepAliveReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.debug("jorvan ChatPushReceiver " + intent.getAction());

		// Two thresholds give three outcomes: a gap of 95 seconds or less does nothing, 100
		// seconds restarts the service only, and 120 seconds calls onConnectionDead and then
		// restarts it.
		boolean connectionAlive = (System.currentTimeMillis() - KeepAliveTracker.getInstance().getLastAliveTime()) <= 95 * 1000;
		// 超过115秒没有心跳视为掉线
		boolean isDead = (System.currentTimeMillis() - KeepAliveTracker.getInstance().getLastAliveTime()) > 115 * 1000;
		DebugLog.write(DebugLog.DEFAULT_LOG, "KeepAliveConnection: ChatKeepAliveReceiver currentTime="+ System.currentTimeMillis()+" ,aliveTime="+ KeepAliveTracker.getInstance().getLastAliveTime()+ " , alive="+(System.currentTimeMillis() - KeepAliveTracker.getInstance().getLastAliveTime()));
		// 判断心跳是否活着
		if (!connectionAlive) {

			if (isDead)
				KeepAliveTracker.getInstance().onConnectionDead();

			// 如果心跳死亡,则停止心跳Service并重新启动
			context.stopService(new Intent(context, KeepAliveService.class));
			KeepAliveService.start(context);
		}

	}
}
