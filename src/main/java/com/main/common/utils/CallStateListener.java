/*
 * Callbacks for the three call states, idle, ringing and off-hook, that PhoneStateReceiver
 * dispatches.
 */
package com.main.common.utils;

public interface CallStateListener {
    public void onIdle();
    public void onRinging();
    public void onOffhook();
}
