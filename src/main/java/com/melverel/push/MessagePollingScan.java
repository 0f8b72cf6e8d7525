/*
 * Turns every broadcast it receives into a start command for MessagePollingService. Connectivity
 * changes are forwarded as the connectivity action, and anything else as the scan action that
 * checks whether the polling loop needs restarting.
 */
package com.melverel.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.oblefen.androidclient.utils.DebugLog;
import com.main.common.utils.LogUtils;

public class MessagePollingScan extends BroadcastReceiver {


	
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.debug("jorvan MessageServiceScan " + intent.getAction());

		Intent handleIntent=new Intent(context,MessagePollingService.class);
		
		//获取网络连接状态的广播
		if (intent != null&&ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			//如果是网络连接的状态并发生了改变，启动长连接存活的服务
			handleIntent.setAction(ConnectivityManager.CONNECTIVITY_ACTION);
		}else{
			//判断长连接是否存活.
			handleIntent.setAction("keep.alive.connection.scan");
		}
		
		// The service decides what to do; this receiver only picks the action and makes no checks
		// of its own.
		context.startService(handleIntent);
		
		
		  boolean network = true;
	            
		        DebugLog.write(DebugLog.DEFAULT_LOG, "MessageServiceScan:  action="+  intent.getAction()+" ,network="+ network+" \n");
	}
}
