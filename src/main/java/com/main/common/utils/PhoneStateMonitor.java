/*
 * Tracks call state by registering a PhoneStateReceiver on the given context; the receiver reads
 * the state from this monitor's TelephonyManager and calls the single listener set here.
 */
package com.main.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 监听手机状态
 */
public class PhoneStateMonitor {

    /**
     * Read by PhoneStateReceiver on each broadcast; while null, states are received but ignored.
     */
    CallStateListener listener;
    Context context;
    TelephonyManager telephonyManager;
    private PhoneStateReceiver receiver;
    private boolean started = false;

    public PhoneStateMonitor(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.receiver = new PhoneStateReceiver(this);
    }

    public void setListener(CallStateListener listener) {
        this.listener = listener;
    }

    /**
     * The started flag keeps repeated starts from registering twice, and keeps stops from
     * unregistering a receiver that is not registered, which the platform rejects with
     * IllegalArgumentException.
     */
    public void startListening() {
        if (!started) {
            this.receiver.register();
            started = true;
        }
    }

    public void stopListening() {
        if (started) {
            this.receiver.unregister();
            started = false;
        }
    }
}
