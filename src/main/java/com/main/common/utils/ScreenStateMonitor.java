/*
 * Owns one ScreenStateReceiver and registers or unregisters it on the given context. The receiver
 * reads context, listener and keyguardManager directly from this object. The listening flag keeps
 * repeated start or stop calls from registering twice or unregistering a receiver that is not
 * registered.
 */
package com.main.common.utils;

import android.app.KeyguardManager;
import android.content.Context;

public class ScreenStateMonitor {

	Context context;
	ScreenStateListener listener;
	private ScreenStateReceiver receiver;
	private boolean listening;
	KeyguardManager keyguardManager;



	public ScreenStateMonitor(Context context) {
		super();
		this.context = context;
		this.receiver = new ScreenStateReceiver(this);
		keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
	}

	/**
	 * May be set before or after start. The receiver checks for null before each callback.
	 */
	public void setListener(ScreenStateListener listener) {
		this.listener = listener;
	}
	
	public void start(){
		if(!listening){
			receiver.register();
			listening = true;
		}
	}
	
	public void stop(){
		if(listening){
			receiver.unregister();
			listening = false;
		}
	}
}
