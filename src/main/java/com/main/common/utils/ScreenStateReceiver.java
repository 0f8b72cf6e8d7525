/*
 * Dispatches screen-on, screen-off and user-present broadcasts to the monitor's current listener.
 * On screen-on it also reports onUnlocked when the keyguard is not restricting input, for example
 * when no lock screen is shown. On user-present it always reports onUnlocked after onUserPresent.
 * register must come before unregister, which the monitor's listening flag ensures.
 */
package com.main.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.log.Logger;

class ScreenStateReceiver extends BroadcastReceiver {
	private ScreenStateMonitor monitor;
 
	public ScreenStateReceiver(ScreenStateMonitor monitor) {
		super();
		this.monitor = monitor;
	}

	public void register() {
		IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        monitor.context.registerReceiver(this, filter);
    }
	
	public void unregister() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so only
		// the monitor's stop calls this.
		monitor.context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("ScreenListener","-->"+monitor.keyguardManager.inKeyguardRestrictedInputMode());
			String action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			Logger.log("ScreenListener","");
			if(monitor.listener!=null){
				monitor.listener.onScreenOn();
			}
			// The screen came on without a keyguard restricting input, so the device already
			// counts as unlocked.
			if(!monitor.keyguardManager.inKeyguardRestrictedInputMode()&&monitor.listener!=null){

				monitor.listener.onUnlocked();
			}

		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			Logger.log("ScreenListener","");
			if(monitor.listener!=null){
				monitor.listener.onScreenOff();
			}

		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			Logger.log("ScreenListener","");
			if(monitor.listener!=null){
				monitor.listener.onUserPresent();
			}
			// User present means the keyguard was dismissed, so onUnlocked follows onUserPresent.
			if(monitor.listener!=null){
				monitor.listener.onUnlocked();
			}
		}
	}
}
