/*
 * Receives PHONE_STATE broadcasts for a PhoneStateMonitor, using the monitor's context to register
 * and its TelephonyManager and listener to report.
 */
package com.main.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

/**
 * 来电状态接收器
 *
 */
class PhoneStateReceiver extends BroadcastReceiver {

	private PhoneStateMonitor monitor;
	
	public PhoneStateReceiver(PhoneStateMonitor pm) {
		this.monitor = pm;
	}
	
	public void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PHONE_STATE");
		// Registered on the monitor's context, so it must be unregistered on that same context;
		// the monitor's started flag pairs the two calls.
		monitor.context.registerReceiver(this, filter);
	}
	
	public void unregister() {
		monitor.context.unregisterReceiver(this);
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	// The state is queried from TelephonyManager at delivery rather than read from the
    	// intent's extras. Any value outside the three known states is ignored, and so is every
    	// state while the listener is null.
    	int callState = monitor.telephonyManager.getCallState();
        switch (callState) {
		case TelephonyManager.CALL_STATE_IDLE:
			if (monitor.listener != null)
				monitor.listener.onIdle();
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			if (monitor.listener != null)
				monitor.listener.onRinging();
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			if (monitor.listener != null)
				monitor.listener.onOffhook();
			break;
		}
    }
}
