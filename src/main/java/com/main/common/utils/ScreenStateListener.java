/*
 * ScreenStateReceiver invokes these callbacks for screen-on, screen-off, user-present and unlock
 * broadcasts.
 */
package com.main.common.utils;

public interface ScreenStateListener {

	void onScreenOn();

	void onScreenOff();

	void onUserPresent();

	void onUnlocked();
}
